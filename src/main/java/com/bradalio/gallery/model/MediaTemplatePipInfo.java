/*
 * A Parcelable data holder with six text fields and a list of MediaModel items, so the whole set
 * can be passed between Android components in an Intent or Bundle. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and that order is the only thing tying
 * the two together. The accessors do no checks, and setList and getList hold and hand out the
 * caller's own list reference.
 */
package com.bradalio.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MediaTemplatePipInfo implements Parcelable {

    private String limitAddText;
    private String limitClickText;
    private String limitFullText;
    private String chooseId;
    private String templateTtid;
    private String templateTtTitle;
    private List<MediaModel> list;

    public MediaTemplatePipInfo() {
    }

    /**
     * Reads the same order writeToParcel writes: five text fields, chooseId, then the list.
     * Inserting or reordering a field on one side only shifts every later value into the wrong
     * field.
     */
    protected MediaTemplatePipInfo(Parcel in) {
        limitAddText = in.readString();
        limitClickText = in.readString();
        limitFullText = in.readString();
        chooseId = in.readString();
        templateTtid = in.readString();
        templateTtTitle = in.readString();
        // Pairs with writeTypedList; each element is rebuilt by MediaModel.CREATOR, and a list
        // that was null when written comes back as null rather than empty.
        list = in.createTypedArrayList(MediaModel.CREATOR);
    }

    /**
     * The Parcelable contract requires a public static CREATOR; Android uses it to rebuild
     * instances and typed arrays of them from a Parcel.
     */
    public static final Creator<MediaTemplatePipInfo> CREATOR = new Creator<MediaTemplatePipInfo>() {
        @Override
        public MediaTemplatePipInfo createFromParcel(Parcel in) {
            return new MediaTemplatePipInfo(in);
        }

        @Override
        public MediaTemplatePipInfo[] newArray(int size) {
            return new MediaTemplatePipInfo[size];
        }
    };

    public String getLimitAddText() {
        return limitAddText;
    }

    public void setLimitAddText(String limitAddText) {
        this.limitAddText = limitAddText;
    }

    public String getLimitClickText() {
        return limitClickText;
    }

    public void setLimitClickText(String limitClickText) {
        this.limitClickText = limitClickText;
    }

    public String getLimitFullText() {
        return limitFullText;
    }

    public void setLimitFullText(String limitFullText) {
        this.limitFullText = limitFullText;
    }


    public List<MediaModel> getList() {
        return list;
    }

    public void setList(List<MediaModel> list) {
        this.list = list;
    }

    public String getChooseId() {
        return chooseId;
    }

    public void setChooseId(String chooseId) {
        this.chooseId = chooseId;
    }

    public String getTemplateTtid() {
        return templateTtid;
    }

    public void setTemplateTtid(String templateTtid) {
        this.templateTtid = templateTtid;
    }

    public String getTemplateTtTitle() {
        return templateTtTitle;
    }

    public void setTemplateTtTitle(String templateTtTitle) {
        this.templateTtTitle = templateTtTitle;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(limitAddText);
        dest.writeString(limitClickText);
        dest.writeString(limitFullText);
        dest.writeString(chooseId);
        dest.writeString(templateTtid);
        dest.writeString(templateTtTitle);
        // Each element is flattened by its own writeToParcel, so MediaModel must stay Parcelable
        // for this holder to serialize.
        dest.writeTypedList(list);
    }

}
