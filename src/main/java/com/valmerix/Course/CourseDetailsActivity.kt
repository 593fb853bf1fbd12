package com.valmerix.Course

/**
 * The sub-course screen's "Buy" opens the course's details page under this name, with the same
 * extras (courseId, bundleId) that CourseActivity reads; it is that page.
 */
class CourseDetailsActivity : CourseActivity()
