package com.valmerix.activity;

/** Hilt's injector of GroupChatActivity (it has no injected fields), as ContextAwareInjector casts the activity component to it. */
public interface GroupChatComponent {
    void inject();
}
