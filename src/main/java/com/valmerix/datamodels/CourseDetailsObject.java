/*
 * Bundles what a course detail view needs. It holds three separate Course references (course,
 * courseData and selectedCourse), content and next-content lists, sub-courses and related courses,
 * purchase, subscription and enrolment flags, rating and counts, and the server message with its
 * update time. It is Parcelable, so it can travel inside Intents and Bundles, and writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. Only the visit,
 * infinity, bundle, next-content, course-data and selected-course fields have setters; the other
 * fields have no setter in this class.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class CourseDetailsObject implements Parcelable {
    private Course course;
    private ArrayList<CourseContent> contents;
    private String courseType;
    /**
     * Purchase, subscription and enrolment are three independent flags, and nothing in this class
     * keeps them consistent with each other.
     */
    private boolean isPurchased;
    private boolean isSubscribed;
    private boolean isEnrolled;
    private String subtitle;
    private String description;
    private int contentCount;
    private int status;
    private long enrolledCount;
    private float rating;
    private int ratingCount;
    private boolean isVisited;
    private String visitedDate;
    /**
     * courseData and selectedCourse are separate from course, so setting one leaves the other two
     * unchanged.
     */
    private Course courseData;
    private boolean isInfinity;
    private int bundleId;
    private ArrayList<CourseContent> nextContents;
    private Course selectedCourse;
    // The course's sub-courses (chapters) and related courses, the server's message ("Use Cache"
    // when nothing changed since lastUpdateDateTime) and that time stamp.
    private ArrayList<Course> subCourses;
    private ArrayList<Course> relatedCourses;
    private String message;
    private String lastUpdateDateTime;

    public ArrayList<Course> getSubCourses() {
        return subCourses;
    }

    /** The sub-courses under the name the course-list callers use. */
    public ArrayList<Course> getCourses() {
        return subCourses;
    }

    public ArrayList<Course> getRelatedCourses() {
        return relatedCourses;
    }

    public String getMessage() {
        return message;
    }

    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }

    public Course getCourse() {
        return course;
    }

    /**
     * getContents and getContentList return the same list object, so a change made through one is
     * seen through the other.
     */
    public ArrayList<CourseContent> getContents() {
        return contents;
    }

    public ArrayList<CourseContent> getContentList() {
        return contents;
    }

    public String getCourseType() {
        return courseType;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getStatus() {
        return status;
    }

    public long getEnrolledCount() {
        return enrolledCount;
    }

    public float getRating() {
        return rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setVisited(boolean isVisited) {
        this.isVisited = isVisited;
    }

    public String getVisitedDate() {
        return visitedDate;
    }

    public void setVisitedDate(String visitedDate) {
        this.visitedDate = visitedDate;
    }

    public Course getCourseData() {
        return courseData;
    }

    public void setCourseData(Course courseData) {
        this.courseData = courseData;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public void setInfinity(boolean isInfinity) {
        this.isInfinity = isInfinity;
    }

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public ArrayList<CourseContent> getNextContents() {
        return nextContents;
    }

    public void setNextContents(ArrayList<CourseContent> nextContents) {
        this.nextContents = nextContents;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public CourseDetailsObject() {
    }

    /**
     * Mirrors writeToParcel field for field. Any mismatch in order or type makes every later read
     * return the wrong value or fail.
     */
    protected CourseDetailsObject(Parcel in) {
        // readValue reads back the type tag that writeValue stored, so a course that was null when
        // written is restored as null.
        course = (Course) in.readValue(Course.class.getClassLoader());
        // Each list is built fresh and then filled by readList. A list that was null when written
        // comes back empty, not null, because writeList writes a length of -1 and readList then
        // adds nothing.
        contents = new ArrayList<>();
        // Elements are read with the CourseContent class loader so that their CREATOR can be
        // found.
        in.readList(contents, CourseContent.class.getClassLoader());
        courseType = in.readString();
        isPurchased = in.readByte() != 0;
        isSubscribed = in.readByte() != 0;
        isEnrolled = in.readByte() != 0;
        subtitle = in.readString();
        description = in.readString();
        contentCount = in.readInt();
        status = in.readInt();
        enrolledCount = in.readLong();
        rating = in.readFloat();
        ratingCount = in.readInt();
        isVisited = in.readByte() != 0;
        visitedDate = in.readString();
        courseData = (Course) in.readValue(Course.class.getClassLoader());
        isInfinity = in.readByte() != 0;
        bundleId = in.readInt();
        nextContents = new ArrayList<>();
        in.readList(nextContents, CourseContent.class.getClassLoader());
        selectedCourse = (Course) in.readValue(Course.class.getClassLoader());
        subCourses = new ArrayList<>();
        // Sub-courses and related courses are read with the Course class loader, which matches
        // their element type.
        in.readList(subCourses, Course.class.getClassLoader());
        relatedCourses = new ArrayList<>();
        in.readList(relatedCourses, Course.class.getClassLoader());
        message = in.readString();
        lastUpdateDateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the object, which lets the reader restore null or
        // the right type. It throws at runtime if the value's type is one Parcel cannot write.
        dest.writeValue(course);
        dest.writeList(contents);
        dest.writeString(courseType);
        dest.writeByte((byte) (isPurchased ? 1 : 0));
        dest.writeByte((byte) (isSubscribed ? 1 : 0));
        dest.writeByte((byte) (isEnrolled ? 1 : 0));
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeInt(contentCount);
        dest.writeInt(status);
        dest.writeLong(enrolledCount);
        dest.writeFloat(rating);
        dest.writeInt(ratingCount);
        dest.writeByte((byte) (isVisited ? 1 : 0));
        dest.writeString(visitedDate);
        dest.writeValue(courseData);
        dest.writeByte((byte) (isInfinity ? 1 : 0));
        dest.writeInt(bundleId);
        dest.writeList(nextContents);
        dest.writeValue(selectedCourse);
        dest.writeList(subCourses);
        dest.writeList(relatedCourses);
        dest.writeString(message);
        dest.writeString(lastUpdateDateTime);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds instances through this field; createFromParcel calls the Parcel constructor
     * above.
     */
    public static final Creator<CourseDetailsObject> CREATOR = new Creator<CourseDetailsObject>() {
        @Override
        public CourseDetailsObject createFromParcel(Parcel in) {
            return new CourseDetailsObject(in);
        }
        @Override
        public CourseDetailsObject[] newArray(int size) {
            return new CourseDetailsObject[size];
        }
    };
}
