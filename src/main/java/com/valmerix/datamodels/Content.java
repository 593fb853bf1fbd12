/*
 * Holds one content item decoded by Gson from the keys named in its @SerializedName annotations,
 * and lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel mirror each other field by field, and CREATOR hands incoming parcels to that
 * constructor. Two hand-built constructors fill only the fields they take; the second always sets
 * the type to "Chapter" and stores a completion percentage.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content implements Parcelable
{
	@SerializedName("link")
	@Expose
	private String link;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("guid")
	@Expose
	private String guid;
	@SerializedName("conId")
	@Expose
	private long conId;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("userName")
	@Expose
	private String userName;
	@SerializedName("views")
	@Expose
	private long views;
	@SerializedName("avgRating")
	@Expose
	private double avgRating;
	@SerializedName("iconLink")
	@Expose
	private String iconLink;
	@SerializedName("sortOrder")
	@Expose
	private int sortOrder;
	@SerializedName("pagesAndDuration")
	@Expose
	private String pagesAndDuration;
	/**
	 * Not written to the parcel, so a copy rebuilt through CREATOR reads false here whatever the
	 * original held.
	 */
	@SerializedName("isPurchased")
	@Expose
	private boolean isPurchased;
	/**
	 * Defaults to true; besides enable(), only the parcel constructor can change it, restoring
	 * whatever the writer held.
	 */
	private boolean isEnabled = true;
	@SerializedName("type")
	@Expose
	private String type;
	@SerializedName("contentType")
	@Expose
	private int contentType;
	@SerializedName("currentbundleId")
	@Expose
	private int currentBundleId;
	@SerializedName("isInfinity")
	@Expose
	private boolean isInfinity;
	@SerializedName("baseCourseId")
	@Expose
	private String baseCourseId;
	private int quizId;
	private String price;
	@Expose
	@SerializedName("catId")
	private String catId;
	@SerializedName("catName")
	@Expose
	private String catName;
	private int ques;
	/**
	 * Set by the chapter constructor but left out of the parcel, so it reads 0 after a parcel
	 * round trip.
	 */
	public int completionPercentage = 0;
	private String ParentSubCourseTitle;
	String time;

	public Content() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so adding, dropping or reordering one read without the matching write shifts every
	 * later value into the wrong field. Booleans travel as one byte, and any nonzero byte means
	 * true.
	 */
	public Content(Parcel in) {
		type = in.readString();
		views = in.readLong();
		name = in.readString();
		userName = in.readString();
		title = in.readString();
		avgRating = in.readDouble();
		conId = in.readLong();
		link = in.readString();
		sortOrder = in.readInt();
		guid = in.readString();
		iconLink = in.readString();
		pagesAndDuration = in.readString();
		currentBundleId = in.readInt();
		isInfinity = in.readByte() != 0;
		baseCourseId = in.readString();
		quizId = in.readInt();
		price = in.readString();
		catName = in.readString();
		contentType = in.readInt();
		isEnabled = in.readByte() != 0;
		ques = in.readInt();
		ParentSubCourseTitle = in.readString();
		catId = in.readString();
		time = in.readString();
	}

	/**
	 * Android uses this static CREATOR to rebuild Content objects and arrays of them from a
	 * Parcel, so it must stay public, static, final and named CREATOR.
	 */
	public static final Creator<Content> CREATOR = new Creator<Content>() {
		@Override
		public Content createFromParcel(Parcel in) {
			return new Content(in);
		}

		@Override
		public Content[] newArray(int size) {
			return new Content[size];
		}
	};

	/**
	 * Each value written here must be read back at the same position by Content(Parcel). A new
	 * field needs its write and its read at matching places in both lists, for example both placed
	 * after time.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeLong(views);
		dest.writeString(name);
		dest.writeString(userName);
		dest.writeString(title);
		dest.writeDouble(avgRating);
		dest.writeLong(conId);
		dest.writeString(link);
		dest.writeInt(sortOrder);
		dest.writeString(guid);
		dest.writeString(iconLink);
		dest.writeString(pagesAndDuration);
		dest.writeInt(currentBundleId);
		dest.writeByte((byte) (isInfinity ? 1 : 0));
		dest.writeString(baseCourseId);
		dest.writeInt(quizId);
		dest.writeString(price);
		dest.writeString(catName);
		dest.writeInt(contentType);
		dest.writeByte((byte) (isEnabled ? 1 : 0));
		dest.writeInt(ques);
		dest.writeString(ParentSubCourseTitle);
		dest.writeString(catId);
		dest.writeString(time);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isInfinity() {
		return isInfinity;
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public void setAvgRating(double avgRating) {
		this.avgRating = avgRating;
	}

	public void setConId(long conId) {
		this.conId = conId;
	}

	public void enable() {
		isEnabled = true;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setViews(long views) {
		this.views = views;
	}

	public double getAvgRating() {
		return avgRating;
	}

	public String getBaseCourseId() {
		return baseCourseId;
	}

	public String getCatName() {
		return catName;
	}

	public long getConId() {
		return conId;
	}

	public String getType() {
		return type;
	}

	public int getContentType() {
		return contentType;
	}

	public String getGuid() {
		return guid;
	}

	public String getIconLink() {
		return iconLink;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getPagesAndDuration() {
		return pagesAndDuration;
	}

	public String getPrice() {
		return price;
	}

	public int getQues() {
		return ques;
	}

	public int getQuizId() {
		return quizId;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public long getViews() {
		return views;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Fields not passed in keep their declared defaults: isEnabled true, numbers 0, strings null.
	 */
	public Content(String title, String type, long conId, String name,String pagesAndDuratioin, String link) {
		this.title = title;
		this.type = type;
		this.conId = conId;
		this.name = name;
		this.link = link;
		this.pagesAndDuration = pagesAndDuratioin;
		isEnabled = true;
	}

	/**
	 * conId is a boxed Long, so passing null throws NullPointerException when it is unboxed into
	 * the long field.
	 */
	public Content(String title, Long conId, String baseCourseId, String name,int percent ,String pagesAndDuration) {
		this.title = title;
		this.type = "Chapter";
		this.conId = conId;
		this.baseCourseId = baseCourseId;
		this.name = name;
		this.completionPercentage = percent;
		this.pagesAndDuration = pagesAndDuration;
		isEnabled = true;
	}
}
