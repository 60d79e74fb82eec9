/*
 * Holds a user's profile and session data: identity, contact, reward, payment config, status and
 * token fields read by Gson, plus type, course and module selections and a topic list with no
 * explicit JSON key mapping. Instances come from Gson or from the nested builder, which copies
 * each of its fields across by plain assignment. toString writes every field on one line.
 */
package app.model2;

import app.notification.model.TopicData;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

//Model: User Config
public class UserConfig {

    @SerializedName("android_id")
    public String androidId;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("gender")
    public String gender;

    @SerializedName("address")
    public String address;

    @SerializedName("current_reward")
    public String currentReward;

    @SerializedName("customer_id")
    public String customerId;

    @SerializedName("email")
    public String email;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("imei")
    public String imei;

    @SerializedName("message")
    public String message;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("paytm_conf")
    public String paytmConf;

    @SerializedName("status")
    public String status;

    @SerializedName("token")
    public String token;

    @SerializedName("promo")
    public String promo;

    @SerializedName("reward_type")
    public String rewardType;

    @SerializedName("whatsapp_no")
    public String whatsappNo;

    /**
     * This field and the five below have no SerializedName, so Gson matches them to JSON keys
     * spelled exactly like the field names, such as typeId and courseName.
     */
    public String typeId;

    public String typeName;

    public String courseId;

    public String courseName;

    public String moduleId;

    public String moduleName;

    /**
     * Starts as an empty list; because a no-argument constructor exists, Gson runs this
     * initializer, so the list stays empty rather than null when the JSON has no modelTopics key.
     */
    public ArrayList<TopicData> modelTopics = new ArrayList<>();

    public UserConfig(){

    }

    @Override
    public String toString() {
        // Null fields print inside quotes, so a missing email shows as mEmail='null'; modelTopics
        // prints through the list's own toString, giving [] when empty. Labels use m-prefixed or
        // snake_case names that differ from the field names.
        return "ModelUserConfig{" +
                "mAndroidId='" + androidId + '\'' +
                ", mBirthday='" + birthday + '\'' +
                ", mGender='" + gender + '\'' +
                ", mAddress='" + address + '\'' +
                ", mCurrentReward='" + currentReward + '\'' +
                ", mCustomerId='" + customerId + '\'' +
                ", mEmail='" + email + '\'' +
                ", mFirstName='" + firstName + '\'' +
                ", mImei='" + imei + '\'' +
                ", mMessage='" + message + '\'' +
                ", mMobile='" + mobile + '\'' +
                ", mPaytmConf='" + paytmConf + '\'' +
                ", mStatus='" + status + '\'' +
                ", mToken='" + token + '\'' +
                ", mPromo='" + promo + '\'' +
                ", mReward_type='" + rewardType + '\'' +
                ", whatsapp_no='" + whatsappNo + '\'' +
                ", modelTopics=" + modelTopics +
                ", type_id='" + typeId + '\'' +
                ", type_name='" + typeName + '\'' +
                ", cource_id='" + courseId + '\'' +
                ", cource_name='" + courseName + '\'' +
                ", module_id='" + moduleId + '\'' +
                ", module_name='" + moduleName + '\'' +
                '}';
    }

    /**
     * Gathers the same fields as UserConfig as public mutable values. Each build call makes a new
     * UserConfig from the current values, so later builder changes do not reach earlier results,
     * except through the shared topic list.
     */
    public static class UserConfigBuilder {

        public String androidId;
        public String birthday;
        public String gender;
        public String address;
        public String currentReward;
        public String customerId;
        public String email;
        public String firstName;
        public String imei;
        public String message;
        public String mobile;
        public String paytmConf;
        public String status;
        public String token;
        public String promo;
        public String rewardType;
        public String whatsappNo;
        public String typeId;
        public String typeName;
        public String courseId;
        public String courseName;
        public String moduleId;
        public String moduleName;

        /**
         * Defaults to null, unlike the empty list UserConfig creates for itself.
         */
        public ArrayList<TopicData> modelTopics;

        /**
         * Copies all twenty-three string fields and the topic list by assignment. The list is
         * handed over by reference, so the result and the builder share it, and an unset list
         * replaces the result's empty list with null.
         */
        public UserConfig build(){
            UserConfig userConfig = new UserConfig();
            userConfig.androidId = androidId;
            userConfig.currentReward = currentReward;
            userConfig.customerId = customerId;
            userConfig.email = email;
            userConfig.firstName = firstName;
            userConfig.imei = imei;
            userConfig.message = message;
            userConfig.mobile = mobile;
            userConfig.paytmConf = paytmConf;
            userConfig.status = status;
            userConfig.token = token;
            userConfig.promo = promo;
            userConfig.address = address;
            userConfig.gender = gender;
            userConfig.birthday = birthday;
            userConfig.typeId = typeId;
            userConfig.typeName = typeName;
            userConfig.courseId = courseId;
            userConfig.courseName = courseName;
            userConfig.moduleId = moduleId;
            userConfig.moduleName = moduleName;
            userConfig.rewardType = rewardType;
            userConfig.whatsappNo = whatsappNo;
            userConfig.modelTopics = modelTopics;
            return userConfig;
        }
    }

}
