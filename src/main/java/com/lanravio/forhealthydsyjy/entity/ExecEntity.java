/*
 * Holds one exercise as seven string fields with getters and setters, and can travel inside a
 * Parcel. writeToParcel writes the fields in a fixed order and CREATOR reads them back in exactly
 * that order; since a Parcel stores no field names, adding, removing or reordering a field in one
 * list and not the other shifts every later value into the wrong field.
 */
package com.lanravio.forhealthydsyjy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise, filled by DBHelper.getExecs. videourl holds the code column and picurl the pcode
 * column. Passed between screens as a Parcelable and kept in favorite_sp as Gson JSON.
 */
public class ExecEntity implements Parcelable {

	private String name;
	private String ready;
	private String tips;
	private String produce;
	private String videourl;
	private String picurl;
	private String equipment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReady() {
		return ready;
	}

	public void setReady(String ready) {
		this.ready = ready;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getProduce() {
		return produce;
	}

	public void setProduce(String produce) {
		this.produce = produce;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in createFromParcel one for one.
		dest.writeString(name);
		dest.writeString(ready);
		dest.writeString(tips);
		dest.writeString(produce);
		dest.writeString(videourl);
		dest.writeString(picurl);
		dest.writeString(equipment);
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild the object from a
	 * Parcel; newArray serves typed arrays.
	 */
	public static final Parcelable.Creator<ExecEntity> CREATOR = new Parcelable.Creator<ExecEntity>() {
		@Override
		public ExecEntity createFromParcel(Parcel source) {
			// The private fields are set directly, which the nested Creator may do since it sits
			// inside the class.
			ExecEntity entity = new ExecEntity();
			entity.name = source.readString();
			entity.ready = source.readString();
			entity.tips = source.readString();
			entity.produce = source.readString();
			entity.videourl = source.readString();
			entity.picurl = source.readString();
			entity.equipment = source.readString();
			return entity;
		}

		@Override
		public ExecEntity[] newArray(int size) {
			return new ExecEntity[size];
		}
	};
}
