package com.fenlador.timeline.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skill of the current user that a post can be tied to; returned by the "/related/skill" screen
 * under "KEY_SELECT_SKILL". A skillId of "-1" stands for "no skill".
 */
public class UserSkillModel implements Parcelable {

    public String SkillId;
    public String SkillName;
    public String UserSkillId;

    public UserSkillModel() {
    }

    protected UserSkillModel(Parcel in) {
        SkillId = in.readString();
        SkillName = in.readString();
        UserSkillId = in.readString();
    }

    public String getSkillId() {
        return SkillId;
    }

    public String getSkillName() {
        return SkillName;
    }

    public String getUserSkillId() {
        return UserSkillId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SkillId);
        dest.writeString(SkillName);
        dest.writeString(UserSkillId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSkillModel> CREATOR = new Creator<UserSkillModel>() {
        @Override
        public UserSkillModel createFromParcel(Parcel in) {
            return new UserSkillModel(in);
        }

        @Override
        public UserSkillModel[] newArray(int size) {
            return new UserSkillModel[size];
        }
    };
}
