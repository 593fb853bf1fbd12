package com.valmerix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The study group's tabs (GroupChatActivity), with the queue of new group messages waiting to be
 * previewed above them: a message leaves the queue once its preview is dismissed.
 */
public class ChatMessageAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> mChatMessagesList = new ArrayList<>();
    public final ArrayList<Boolean> mChatMessagesListShowingView = new ArrayList<>();

    public ChatMessageAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
