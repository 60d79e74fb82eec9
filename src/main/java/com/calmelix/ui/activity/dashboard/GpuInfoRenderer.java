/*
 * Implements the GLSurfaceView renderer callbacks: when the surface is created it reads the GPU
 * vendor and renderer strings from GL and puts them into a labelled string, and the resize and
 * per-frame callbacks do nothing.
 */
package com.calmelix.ui.activity.dashboard;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        String vendor = gl.glGetString(GL10.GL_VENDOR);
        String renderer = gl.glGetString(GL10.GL_RENDERER);

        new StringBuilder()
                .append("GPU Vendor: ")
                .append(vendor)
                .append(" : GPU Renderer: ")
                .append(renderer);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
