/*
 * Bottom sheet whose public binding and analytics instance are filled in onCreateView, so both
 * stay null until the view is created. actionClicked is not set here and starts false.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.FragmentContentBinding;

/** The study group's share-and-earn sheet (its referral code row; the toolbar keeps its icon hidden). */
public class ContentFragment extends BottomSheetDialogFragment {
    public FragmentContentBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean actionClicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, and the sheet's dialog attaches the
        // returned root.
        binding = FragmentContentBinding.inflate(inflater, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        return binding.getRoot();
    }
}
