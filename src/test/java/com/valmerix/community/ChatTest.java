/*
 * Tests one-to-one chat against a reset stub server with a signed-in user. The openChatWithRavi
 * helpers wait for the chats screen to hold one contact and some recommended people, tap the first
 * contact, and return the chat once its two seeded messages load. menu opens the overflow popup
 * and calls its listener with the item of a given id. The tests cover: sending a message, then
 * blocking, unblocking and clearing the chat; a send refused after the contact blocks the user
 * over HTTP; and a profile's Message action that leads to the chat only for a subscribed user.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.stubserver.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * One-to-one chat. The chats list (DiscussActivity, home drawer "Discuss") opens the chat with a contact, where a
 * message is sent, the contact blocked and unblocked, and the chat cleared.
 */
@RunWith(AppTestRunner.class)
public class ChatTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    static ContactChatActivity openChatWithRavi() throws Exception {
        // Builds the chats screen directly, without going through home; the overload below does
        // the waiting and tapping.
        return openChatWithRavi(Robolectric.buildActivity(DiscussActivity.class).setup().get());
    }

    static ContactChatActivity openChatWithRavi(DiscussActivity chats) throws Exception {
        // Both lists load asynchronously. The section visibility is only asserted after both are
        // filled, so it reflects loaded data.
        waitUntil(() -> chats.contactList.size() == 1 && !chats.recommendedPeopleList.isEmpty(), "the chats");
        assertEquals(View.VISIBLE, chats.contactsSection.getVisibility());
        // A RecyclerView creates view holders only once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null and the click would throw.
        chats.rvContacts.measure(0, 0);
        chats.rvContacts.layout(0, 0, 1000, 1000);
        chats.rvContacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContactChatActivity chat = CommunitySupport.next(chats, ContactChatActivity.class);
        // Two seeded messages are the baseline that later counts build on, such as three after one
        // send.
        waitUntil(() -> chat.chatList.size() == 2, "the messages");
        return chat;
    }

    /**
     * The item is looked up by id in the shown popup's menu, so item must be an id present in that
     * menu. Its listener is then invoked directly rather than through a tap.
     */
    static void menu(ContactChatActivity chat, int item) {
        chat.findViewById(R.id.ivMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void sendBlockUnblockAndClear() throws Exception {
        // Launches from the app's start and taps Discuss in home's drawer. The cast requires that
        // entry to open DiscussActivity.
        ContactChatActivity chat = openChatWithRavi((DiscussActivity) StartDriver.launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvDiscuss)));
        assertEquals("Ravi Kumar", chat.contactName);
        chat.messageInput.setText("See you in the study group!");
        chat.findViewById(R.id.tvSend).performClick();
        // Two seeded messages plus the one just sent gives three.
        waitUntil(() -> chat.chatList.size() == 3, "the sent message");

        // Item 1 toggles blocking: this call blocks, and the same call below unblocks.
        menu(chat, 1);
        waitUntil(() -> chat.chatInfo.isBlocked(), "the block");
        // While the contact is blocked, the input row is hidden and the status text names the
        // blocked contact.
        assertEquals(View.GONE, chat.inputLayout.getVisibility());
        assertTrue(chat.statusView.getText().toString().startsWith("You have blocked Ravi Kumar"));

        menu(chat, 1);
        waitUntil(() -> chat.inputLayout.getVisibility() == View.VISIBLE, "the unblock");

        // Item 2 clears the chat, after which the screen finishes and shows a toast.
        menu(chat, 2);
        waitUntil(chat::isFinishing, "the cleared chat to close");
        assertEquals("Chat deleted successfully", ShadowToast.getTextOfLatestToast());
        // A new chats screen reads the server state after clearing. The hidden shimmer marks the
        // load as done, because an empty contact list alone would also pass before loading.
        DiscussActivity chats = Robolectric.buildActivity(DiscussActivity.class).setup().get();
        waitUntil(() -> chats.shimmerLayout.getVisibility() == View.GONE, "the chats");
        assertTrue(chats.contactList.isEmpty());
    }

    @Test
    public void messageToWhoBlockedYouIsRefused() throws Exception {
        ContactChatActivity chat = openChatWithRavi();
        // Ravi blocks Asha from his own device.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "Chat_BlockIndividualUserForChat").openConnection();
        // The form body carries the other user's token, so the block is made as that user while
        // the open chat screen is not told of it.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("apiKey=YOUR_API_KEY&userId=101&token=" + StubServer.tokenOf("ravi@example.com")).getBytes(StandardCharsets.UTF_8));
        }
        // A 200 confirms the block is stored before the send is tried.
        assertEquals(200, c.getResponseCode());
        chat.messageInput.setText("Are you there?");
        chat.findViewById(R.id.tvSend).performClick();
        // The refusal appears in the status line, and the typed text is asserted to stay in the
        // input.
        waitUntil(() -> chat.statusView.getVisibility() == View.VISIBLE, "the refusal");
        assertEquals("You cannot message this user.", chat.statusView.getText().toString());
        assertEquals("Are you there?", chat.messageInput.getText().toString());
    }

    /**
     * The chat as another user's profile opens it (menu "Message", ListenerAdapter; the profile opens from a
     * leaderboard): the upgrade screen while unsubscribed, the chat once test code has marked the user subscribed.
     */
    @Test
    public void profileMessageOpensTheChatOnlyForSubscribers() throws Exception {
        // A bare Activity hosts the profile launch so that CommunitySupport.next can follow the
        // profile screen it starts.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.valmerix.util.CourseNavigator.openUserProfile(host, "102");
        com.valmerix.ui.activities.NewCompProfileActivity profile = CommunitySupport.next(host, com.valmerix.ui.activities.NewCompProfileActivity.class);
        waitUntil(() -> profile.binding.llProfile.getVisibility() == View.VISIBLE, "the profile");
        // The menu listener is built over the profile and given a RoboMenuItem with
        // action_message, so the overflow menu never needs showing.
        new androidx.compose.ui.graphics.ProfileOverflowMenuListener(profile).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_message));
        // getNextStartedActivity removes the upgrade screen from the queue, so the next call below
        // sees only the chat.
        assertEquals(com.valmerix.activity.PaymentBaseActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The cached profile is loaded, initialized and saved back. This is what turns the second
        // Message tap from the upgrade screen into the chat.
        com.valmerix.util.UserCacheManager cache = new com.valmerix.util.UserCacheManager(org.robolectric.RuntimeEnvironment.getApplication());
        com.valmerix.datamodels.UserProfile user = cache.getUserData();
        user.initialize();
        cache.saveUserData(user);
        new androidx.compose.ui.graphics.ProfileOverflowMenuListener(profile).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_message));
        ContactChatActivity chat = CommunitySupport.next(profile, ContactChatActivity.class);
        waitUntil(() -> chat.chatList.size() == 2, "the messages");
        assertEquals("Ravi Kumar", chat.contactName);
    }
}
