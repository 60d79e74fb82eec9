/*
 * Holds one reward entry read by Gson from JSON, all as strings.
 */
package app.model.reward;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardEntry implements Serializable {

    @SerializedName("remark")
    public String remark;

    @SerializedName("reward_type")
    public String rewardType;

    @SerializedName("time_date")
    public String timeDate;

    @SerializedName("user_next_point")
    public String userNextPoint;

    /**
     * Not annotated, so Gson matches it by the name itemType; otherwise it stays 0.
     */
    public int itemType;
}
