/*
 * Receives the partner study package list from an RxJava stream and fills PartnerFragment's
 * partner list. When showPartnerIntro is set, an intro StudyPackage is added to the head of the
 * list, so the section shows even for an empty result. With the flag off, an empty result hides
 * the section. The subscribe, error and complete callbacks do nothing.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.adapter.StudyPackageAdapter;
import com.valmerix.datamodels.StudyPackage;

import java.util.ArrayList;

public final class ListResultObserver implements io.reactivex.rxjava3.core.Observer {

    public final PartnerFragment partnerFragment;

    public ListResultObserver(PartnerFragment partnerFragment) {
        this.partnerFragment = partnerFragment;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object response) {

        // The emitted item is cast to ArrayList without a check; any other type throws
        // ClassCastException.
        ArrayList list = (ArrayList) response;

        final PartnerFragment pf = this.partnerFragment;

        if (list.size() != 0) {

            if(pf.showPartnerIntro) {
                StudyPackage studyPackage = new StudyPackage();
                studyPackage.setIntroTitle();
                studyPackage.setIntroText();
                studyPackage.setIntroType();
                // Inserting at index 0 puts the intro row ahead of every package. The adapter also
                // receives the same flag.
                list.add(0, studyPackage);
            }
            pf.binding.layoutPartners.setVisibility(View.VISIBLE);

            StudyPackageAdapter adapter = new StudyPackageAdapter(pf.getActivity(), list, pf.showPartnerIntro);

            pf.binding.rvPartners.setAdapter(adapter);
        } else {
            // An empty result still builds a list holding only the intro row, so the section stays
            // visible.
            if (pf.showPartnerIntro) {
                StudyPackage studyPackage = new StudyPackage();
                studyPackage.setIntroTitle();
                studyPackage.setIntroText();
                studyPackage.setIntroType();
                list.add(0, studyPackage);
                pf.binding.layoutPartners.setVisibility(View.VISIBLE);
                StudyPackageAdapter adapter = new StudyPackageAdapter(pf.getActivity(), list, pf.showPartnerIntro);

                pf.binding.rvPartners.setAdapter(adapter);
            } else {
                pf.binding.layoutPartners.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
