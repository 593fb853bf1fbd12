/*
 * Describes a course as the server sends it, with Gson filling fields from the keys named in the
 * @SerializedName annotations. It also holds state the app sets itself, such as added, flag,
 * expanded and the formatted dates. As a Parcelable it writes a fixed subset of its fields in one
 * order and reads them back in that same order, nesting subCourses as further Course parcels.
 * getCourseIdentifier merges couId, courseId and id into one string, and several getters return
 * the same field under two names.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Course implements Parcelable {
	boolean added;
	@SerializedName("couId")
	@Expose
	private String couId;
	@SerializedName("vidCount")
	@Expose
	private int vidCount;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("userId")
	@Expose
	private String userId;
	/**
	 * Public and not written to the parcel, so it is null on any copy rebuilt through CREATOR.
	 */
	public String courseIdDirectParent;
	@SerializedName("desc")
	@Expose
	private String desc;
	@SerializedName("image")
	@Expose
	private String image;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("docCount")
	@Expose
	private int docCount;
	@SerializedName("quizCount")
	@Expose
	private int quizCount;
	@SerializedName("enrolled")
	@Expose
	private int enrolled;
	@SerializedName("videoCount")
	@Expose
	private int videoCount;
	@SerializedName("isEnrolled")
	@Expose
	private boolean isEnrolled;
	@SerializedName("progress")
	@Expose
	private int progress;
	@SerializedName("isOwner")
	@Expose
	private boolean isOwner;
	@SerializedName("catId")
	@Expose
	private String catId;
	@SerializedName("catName")
	@Expose
	private String catName;
	@SerializedName("catImage")
	@Expose
	private String catImage;
	@SerializedName("sortOrder")
	@Expose
	private int sortOrder;
	@SerializedName("avgRating")
	@Expose
	private float avgRating;
	@SerializedName("rated")
	@Expose
	private float rated;
	@SerializedName("numberOfSubcourses")
	@Expose
	private int numberOfSubcourses;
	@SerializedName("courseId")
	@Expose
	private long courseId;
	/**
	 * Highest-priority source in getCourseIdentifier; getId narrows it to int.
	 */
	@SerializedName("id")
	@Expose
	private long id;
	@SerializedName("courseName")
	@Expose
	private String courseName;
	@SerializedName("usersRated")
	@Expose
	private int usersRated;
	@SerializedName("price")
	@Expose
	private double price;
	@SerializedName("featureImage")
	@Expose
	private String featureImage;
	@SerializedName("featureVideo_YT")
	@Expose
	private String featureVideoYT;
	@SerializedName("courseOwner")
	@Expose
	private String courseOwner;
	@SerializedName("referByText")
	@Expose
	private String referByText;
	@SerializedName("liveClassCount")
	@Expose
	private int liveClassCount;
	@SerializedName("isPurchasable")
	@Expose
	private boolean isPurchasable;
	@SerializedName("currentbundleId")
	@Expose
	private int currentBundleId;
	/**
	 * Reassigned to a fresh list before readList on unparceling, so it is never null on a rebuilt
	 * copy.
	 */
	@SerializedName("relatedbundleList")
	@Expose
	private ArrayList<RelatedBundle> relatedBundleList;
	@SerializedName("bundleId")
	@Expose
	private int bundleId;
	@SerializedName("isInfinity")
	@Expose
	private boolean isInfinity;
	@SerializedName("CategoryIdList")
	@Expose
	private ArrayList<CategoryId> categoryIdArrayList;
	private boolean isLocked;
	public int priority;
	/**
	 * Filled from JSON under this key but not parceled, so a rebuilt copy holds 0.
	 */
	@SerializedName("completionPercentage")
	private float completionPercentage = 0;
	/**
	 * Defaults to true and is not parceled, so a rebuilt copy always reads true here.
	 */
	@SerializedName("showshedulecoursebtn")
	@Expose
	private boolean showshedulecoursebtn = true;
	/**
	 * These formatted dates and the raw startDate and endDate below start as empty strings rather
	 * than null. None of them is parceled, so all four come back empty on a rebuilt copy.
	 */
	private String startDateFormated = "";
	private String endDateFormated = "";
	/**
	 * Each element is written and read as a Course parcel, so a whole tree of nested courses is
	 * serialized recursively.
	 */
	List<Course> subCourses;
    @SerializedName("doneContent")
	private int doneContent;
	private String startDate = "";
	private String endDate = "";
    /**
     * viewedDOCVid, attemptedTests, isMarkedCompleted and attemptedScore are not parceled and read
     * 0 or false on a rebuilt copy.
     */
    public int viewedDOCVid;
	public int attemptedTests;
	public boolean isMarkedCompleted;
	/**
	 * Defaults to true and, unlike most screen-side flags, travels through the parcel.
	 */
	private boolean isRowEnabled = true;
	public float attemptedScore;
	/**
	 * Kept only in memory and not parceled, so it resets to 0 on a rebuilt copy.
	 */
	private int originalIndex = 0;
	private boolean flag;
	@Expose
	@SerializedName("selectplanamount")
	private String selectplanamount;
	/**
	 * Returned both by getTotalContent and getContentCount; not parceled.
	 */
	private int totalContent;
	@SerializedName("documentCount")
	@Expose
	private int documentCount;
	/**
	 * Read by both isHasCertification and isCertificateAvailable; not parceled.
	 */
	private boolean hasCertification;

	public Course() {
	}

	public Course(int i)
	{
		title = "All Courses";
		image = "";
		docCount = 0;
		videoCount = 0;
		quizCount = 0;
		liveClassCount = 0;
	}

	public Course(String title, String image, String couId) {
		this.title = title;
		this.image = image;
		this.couId = couId;
	}

	public Course(String title, String image, String couId,String name,int docCount
			,int vidCount, int quizCount, int enrolled) {
		this.title = title;
		this.image = image;
		this.couId = couId;
		this.name = name;
		this.docCount = docCount;
		this.vidCount = vidCount;
		this.quizCount = quizCount;
		this.enrolled = enrolled;
	}

	/**
	 * Field initializers run before this body, so fields not read here keep their declared
	 * defaults, such as showshedulecoursebtn true and empty date strings. Each list is allocated
	 * first because readList appends into the list it is given. The class loaders let Parcel find
	 * RelatedBundle, CategoryId and Course when it rebuilds the elements. The order must match
	 * writeToParcel exactly.
	 */
	public Course(Parcel in) {
		added = in.readByte() != 0;
		couId = in.readString();
		vidCount = in.readInt();
		title = in.readString();
		userId = in.readString();
		desc = in.readString();
		image = in.readString();
		name = in.readString();
		docCount = in.readInt();
		quizCount = in.readInt();
		enrolled = in.readInt();
		videoCount = in.readInt();
		isEnrolled = in.readByte() != 0;
		progress = in.readInt();
		isOwner = in.readByte() != 0;
		catId = in.readString();
		catName = in.readString();
		catImage = in.readString();
		sortOrder = in.readInt();
		avgRating = in.readFloat();
		rated = in.readFloat();
		numberOfSubcourses = in.readInt();
		id = in.readLong();
		courseId = in.readLong();
		courseName = in.readString();
		usersRated = in.readInt();
		price = in.readDouble();
		featureImage = in.readString();
		featureVideoYT = in.readString();
		courseOwner = in.readString();
		liveClassCount = in.readInt();
		isPurchasable = in.readByte() != 0;
		currentBundleId = in.readInt();
		relatedBundleList = new ArrayList<>();
		in.readList(relatedBundleList, RelatedBundle.class.getClassLoader());
		bundleId = in.readInt();
		isInfinity = in.readByte() != 0;
		categoryIdArrayList = new ArrayList<>();
		in.readList(categoryIdArrayList, CategoryId.class.getClassLoader());
		isLocked = in.readByte() != 0;
		priority = in.readInt();
		subCourses = new ArrayList<>();
		in.readList(subCourses, Course.class.getClassLoader());
		isRowEnabled = in.readByte() != 0;
		flag = in.readByte() != 0;
		selectplanamount = in.readString();
	}

	/**
	 * Fields absent here do not survive a parcel round trip. These include the dates,
	 * completionPercentage, doneContent, totalContent, documentCount, referByText,
	 * hasCertification, courseType and isHidden.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (added ? 1 : 0));
		dest.writeString(couId);
		dest.writeInt(vidCount);
		dest.writeString(title);
		dest.writeString(userId);
		dest.writeString(desc);
		dest.writeString(image);
		dest.writeString(name);
		dest.writeInt(docCount);
		dest.writeInt(quizCount);
		dest.writeInt(enrolled);
		dest.writeInt(videoCount);
		dest.writeByte((byte) (isEnrolled ? 1 : 0));
		dest.writeInt(progress);
		dest.writeByte((byte) (isOwner ? 1 : 0));
		dest.writeString(catId);
		dest.writeString(catName);
		dest.writeString(catImage);
		dest.writeInt(sortOrder);
		dest.writeFloat(avgRating);
		dest.writeFloat(rated);
		dest.writeInt(numberOfSubcourses);
		dest.writeLong(id);
		dest.writeLong(courseId);
		dest.writeString(courseName);
		dest.writeInt(usersRated);
		dest.writeDouble(price);
		dest.writeString(featureImage);
		dest.writeString(featureVideoYT);
		dest.writeString(courseOwner);
		dest.writeInt(liveClassCount);
		dest.writeByte((byte) (isPurchasable ? 1 : 0));
		dest.writeInt(currentBundleId);
		dest.writeList(relatedBundleList);
		dest.writeInt(bundleId);
		dest.writeByte((byte) (isInfinity ? 1 : 0));
		dest.writeList(categoryIdArrayList);
		dest.writeByte((byte) (isLocked ? 1 : 0));
		dest.writeInt(priority);
		dest.writeList(subCourses);
		dest.writeByte((byte) (isRowEnabled ? 1 : 0));
		dest.writeByte((byte) (flag ? 1 : 0));
		dest.writeString(selectplanamount);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static CREATOR to rebuild courses from a Parcel, including those nested
	 * in subCourses.
	 */
	public static final Creator<Course> CREATOR = new Creator<Course>() {
		@Override
		public Course createFromParcel(Parcel in) {
			return new Course(in);
		}

		@Override
		public Course[] newArray(int size) {
			return new Course[size];
		}
	};

	/** Set on the Store tab once "view more" has expanded the list at this course; not from the server. */
	private transient boolean expanded;

	/**
	 * The field is transient, which Gson skips by default, and it is not parceled, so a rebuilt
	 * copy reads false.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getFeatureImage() {
		return featureImage;
	}

	public void setRowEnabled(boolean rowEnabled) {
		isRowEnabled = rowEnabled;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getImage() {
		return image;
	}

	public boolean isEnrolled() {
		return isEnrolled;
	}

	public int getLiveClassCount() {
		return liveClassCount;
	}

	public void setStartDateFormated(String startDate) {
		this.startDateFormated = startDate;
	}

	public String getName() {
		return name;
	}

	/** The course's number (bundle screens pass it as bundleId), its image and its description. */
	public int getId() {
		// The long id is narrowed with a plain cast, so values beyond the int range wrap; for
		// example, id 4294967297 becomes 1.
		return (int) id;
	}

	public String getImageUrl() {
		return image;
	}

	public String getDescription() {
		return desc;
	}

	/**
	 * Stores the given list itself rather than a copy. The parameter is a raw ArrayList, so
	 * element types are not checked here.
	 */
	public void setSubCourses(ArrayList subCourses) {
		this.subCourses = subCourses;
	}

	public int getNumberOfSubcourses() {
		return numberOfSubcourses;
	}

	public int getOriginalIndex() {
		return originalIndex;
	}

	public void setTotalContent(int totalContent) {
		this.totalContent = totalContent;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isPurchasable() {
		return isPurchasable;
	}

	public int getQuizCount() {
		return quizCount;
	}

	public float getRated() {
		return rated;
	}

	public int getSortOrder() {
		return sortOrder;
	}

    public String getStartDate()
    {
        return startDate;
    }

    public String getStartDateFormated() {
        return startDateFormated;
    }

    public List<Course> getSubCourses() {
        return subCourses;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalContent() {
        return totalContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getReferByText() {
        return referByText;
    }

    public int getUsersRated() {
        return usersRated;
    }

    /**
     * vidCount and videoCount are separate fields with separate JSON keys. The eight-argument
     * constructor fills only vidCount, and the int constructor zeroes only videoCount.
     */
    public int getVidCount() {
        return vidCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public ArrayList<CategoryId> getCategories() {
        return categoryIdArrayList;
    }

	public float getAvgRating() {
		return avgRating;
	}

	public int getBundleId() {
		return bundleId;
	}

	public boolean isAdded() {
		return added;
	}

	public String getCatId() {
		return catId;
	}

	public boolean isHasCertification() {
		return hasCertification;
	}

	public String getCatName() {
        return catName;
    }

    public boolean isInfinity()
    {
        return isInfinity;
    }

    public String getCategoryKey()
    {
        // Joins name and id with a plus sign, so catName "Maths" and catId "12" give "Maths+12". A
        // null part becomes the text "null" through string concatenation.
        return catName + "+" + catId;
    }

	/** The course's type as the server sends it (courseType). */
	@SerializedName("courseType")
	@Expose
	private int courseType;

	/** A course the server marks hidden is left out of the partner list. */
	@SerializedName("isHidden")
	@Expose
	private boolean isHidden;

	/**
	 * Neither isHidden nor courseType is parceled, so a rebuilt copy reads false and 0.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	public int getCourseType() {
		return courseType;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public ArrayList<CategoryId> getCategoryIdArrayList() {
		return categoryIdArrayList;
	}

	public boolean isOwner() {
		return isOwner;
	}

	public float getCompletionPercentage() {
		return completionPercentage;
	}

	public String getCouId() {
		return couId;
	}

	public boolean isShowshedulecoursebtn() {
		return showshedulecoursebtn;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public void setCompletionPercentage(float completionPercentage) {
		this.completionPercentage = completionPercentage;
	}

	/** The course page's header and options: banner image, the user's rating, content count, certificate. */
	public String getBannerImage() {
		// Same field as getFeatureImage. getUserRating, getContentCount and isCertificateAvailable
		// likewise return rated, totalContent and hasCertification.
		return featureImage;
	}

	public float getUserRating() {
		return rated;
	}

	public int getContentCount() {
		return totalContent;
	}

	public boolean isCertificateAvailable() {
		return hasCertification;
	}

	/** The id screens pass on in their extras (see getCourseIdentifier). */
	public String getCourseId() {
		// The result is never null, but it is empty when no id field is set.
		return getCourseIdentifier();
	}

	// id wins over courseId, which wins over couId
	public String getCourseIdentifier() {
		// couId "C7" with courseId 0 and id 0 gives "C7". Setting courseId to 55 gives "55", and
		// id 9 then gives "9". A null or empty couId with both numbers 0 or negative gives "".
		String identifier = !TextUtils.isEmpty(couId) ? couId : "";
		identifier = courseId > 0 ? String.valueOf(courseId) : identifier;
		return id > 0 ? String.valueOf(id) : identifier;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseName() {
		return courseName;
	}

    public void setDoneContent(int doneContent) {
		this.doneContent = doneContent;
	}

	public String getCourseOwner()
	{
		return courseOwner;
	}

	public int getCurrentBundleId()
	{
		return currentBundleId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getDocCount(){
        return docCount;
    }

    public void setEndDateFormated(String endDate) {
        this.endDateFormated = endDate;
    }

	/**
	 * Separate from docCount, with its own JSON key, and not parceled as docCount is.
	 */
	public int getDocumentCount() {
		return documentCount;
	}

	public void setFlag(boolean flag) {
        this.flag = flag;
    }

	/**
	 * Changes the isEnrolled flag, not the enrolled count that getEnrolled returns.
	 */
	public void setEnrolled(boolean enrolled) {
		isEnrolled = enrolled;
	}

	public int getDoneContent() {
		return doneContent;
	}

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

	public String getEndDate() {
		return endDate;
	}

	public void setRated(float rated) {
		this.rated = rated;
	}

	public String getEndDateFormated() {
		return endDateFormated;
	}

    public int getEnrolled() {
        return enrolled;
    }
}
