package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Course selection, opened for a user who has not joined courses yet. Only its class is written
 * so far, so the routes to it compile; its categories and enrolment come with that screen's work.
 */
public class JoinNewCourseActivity extends AppCompatActivity {
}
