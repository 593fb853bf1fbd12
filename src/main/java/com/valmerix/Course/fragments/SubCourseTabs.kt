package com.valmerix.Course.fragments

// SubCourseActivity's tab pages, by the names it uses: the sub-course list, All, Videos and Tests
// are the course tab fragments of this package (DocsFragment is its own class).
typealias SubCourseListFragment = PlainTabFragment
typealias AllContentFragment = AllTabFragment
typealias VideosFragment = LearnTabFragment
typealias TestsFragment = TestsTabFragment
