/*
 * A LinearLayout that inflates an error panel into itself and shows either a server-not-responding
 * state or a slow-connection state. Each state setter stores the retry callback, loads the
 * matching animated image with Glide, and switches which texts are visible. The try-again button
 * calls whichever callback the last setter stored.
 */
package com.calmelix.ui.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.gemtoppers.learningapp.R;

public class ConnectivityIndicatorView extends LinearLayout{

    public Context context;
    public ImageView gifImage;
    public TextView serverNotRespondingText;
    public TextView whoopsText;
    public TextView slowConnectionText;
    public RetryListener retryListener;

    public ConnectivityIndicatorView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ConnectivityIndicatorView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.context = context;
        initViews();
    }

    public void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, the inflated children are attached to it and the call returns
        // this same view.
        View view = inflater.inflate(R.layout.layout_connectivity_indicator, this);
        gifImage = view.findViewById(R.id.gif);
        serverNotRespondingText = view.findViewById(R.id.server_not_responding);
        whoopsText = view.findViewById(R.id.whoops);
        slowConnectionText = view.findViewById(R.id.slow_connection);

        Button tryAgainButton = view.findViewById(R.id.try_again_btn);
        tryAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping does nothing until one of the state setters has supplied a listener.
                if(retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * Shows only the server-not-responding text and hides the other two.
     */
    public void setServerNotRespondingView(RetryListener retryListener){

        this.retryListener = retryListener;
        // Integer.valueOf makes Glide treat the value as a drawable resource id instead of a URL
        // or path.
        Glide.with(context).load(Integer.valueOf(R.drawable.server_not_responding)).into(gifImage);
        serverNotRespondingText.setVisibility(VISIBLE);
        whoopsText.setVisibility(GONE);
        slowConnectionText.setVisibility(GONE);
    }

    /**
     * Shows the whoops and slow-connection texts and hides the server text.
     */
    public void setSlowConnectivityView(RetryListener retryListener){
        this.retryListener = retryListener;
        Glide.with(context).load(Integer.valueOf(R.drawable.slow_network)).into(gifImage);
        serverNotRespondingText.setVisibility(GONE);
        whoopsText.setVisibility(VISIBLE);
        slowConnectionText.setVisibility(VISIBLE);
    }


    /**
     * Callback passed to the state setters and run when the user taps try again.
     */
    public interface RetryListener{
        void onRetry();
    }

}
