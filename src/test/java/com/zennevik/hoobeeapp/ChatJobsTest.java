/*
 * Drives the app's match, favourite, chat and push screens under Robolectric against a backend
 * reached through call and upload. Each test first makes users with profiles and links them with
 * winks in both directions. It registers this device as one of them through the HoobeeID
 * preference, then clicks through from MainActivity. Because the screens load in the background,
 * it waits with waitFor before checking list rows, chat bubbles, alert dialogs, notifications, and
 * what the backend stored or pushed.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Backend;

/** Matches, favourites, chat and push, between this device's user and others made on the stand-in. */
public class ChatJobsTest extends HoobeeTestCase {

	/** A registered user with a profile name and a photo. */
	static String user(String name) throws Exception {
		// The text that call returns is used as the new user's id, and the fixed coordinates give
		// every user the same location.
		String id = call("hoobee_create_hoobeeid.php?device=d&lat=52.37&lng=4.89");
		call("hoobee_update.php?hoobeeid=" + id + "&name=" + name + "&gender=1");
		// Gives the user a photo, so the list rows and chats have a picture to load.
		upload(id, "JPEG".getBytes("ISO-8859-1"));
		return id;
	}

	/** Two users who winked at each other; this device is the first. */
	static void match(String me, String other) throws Exception {
		// One wink each way makes the pair a match, and the device is then set to the first user,
		// so the lists are read from that side.
		call("hoobee_add_message.php?fromhoobeeid=" + me + "&tohoobeeid=" + other + "&type=w");
		call("hoobee_add_message.php?fromhoobeeid=" + other + "&tohoobeeid=" + me + "&type=w");
		device(me);
	}

	/** This device is registered as the given user. */
	static void device(String me) {
		// commit writes synchronously, so a screen started right after already reads this id.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("HoobeeID", me).commit();
	}

	static Activity home(int button) {
		// setup takes the activity through create, start and resume, so its buttons exist before
		// the click.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(button).performClick();
		return follow(home);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View row(Activity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.lvMatches);
		// The list fills after a background load, so this waits for a first row; only the rows
		// currently laid out are searched.
		waitFor(() -> rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i), R.id.textName).equals(name)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Taps the partner's row and waits for the chat with them. */
	static FriendsChatActivity tap(Activity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.lvMatches);
		View row = row(list, name);
		// The child index is passed as the position, which equals the adapter position while the
		// first row is at the top.
		rows.performItemClick(row, rows.indexOfChild(row), 0);
		return shown((FriendsChatActivity) follow(list), name);
	}

	static FriendsChatActivity shown(FriendsChatActivity chat, String name) {
		// The chat counts as shown once its header names the partner and at least one bubble is
		// laid out.
		waitFor(() -> text(chat.getWindow().getDecorView(), R.id.textUserId).equals(name)
				&& ((ListView) chat.findViewById(R.id.llChatList)).getChildCount() > 0);
		return chat;
	}

	/** The conversation as shown: each bubble as "me:" (right) or "them:" (left) and its text. */
	static String conversation(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.llChatList);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) list.getChildAt(i);
			// Only the horizontal gravity bits are compared, so a right-aligned row that is also
			// vertically centred still counts as mine.
			boolean mine = (row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
			sb.append(mine ? "me: " : "them: ").append(text(row, R.id.ivUser)).append("\n");
		}
		return sb.toString();
	}

	static String latestMessage() {
		// String.valueOf turns a dialog without a message into the text "null", so the waitFor
		// comparisons keep waiting instead of failing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Presses the positive button of the latest dialog, which is the one the preceding action
	 * opened.
	 */
	static void clickContinue() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** A push from friendID on this device's channel, as Parse broadcasts it. */
	static void push(String action, String friendID, String name, String alert) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The JSON payload is built by concatenation, so name and alert must not contain quotes;
		// the channel is the id that device() stored.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"alert\":\"" + alert + "\",\"name\":\"" + name
						+ "\",\"time\":\"now\",\"friendID\":\"" + friendID + "\"}")
				.putExtra("com.parse.Channel", PreferenceManager.getDefaultSharedPreferences(app).getString("HoobeeID", null)));
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void matchesListOpensTheChatWithThatPartner() throws Exception {
		String me = user("Anna"), nora = user("Nora"), olga = user("Olga");
		// Two matches ensure the test picks Nora's row by name rather than the only row present.
		match(me, nora);
		match(me, olga);
		Activity matches = home(R.id.btnHomeMatches);
		View row = row(matches, "Nora");
		// A match with no messages lists its greeting as a match date.
		assertTrue(text(row, R.id.textstatus).startsWith("Matched on "));
		waitFor(() -> ((ImageView) row.findViewById(R.id.ivMessageProfile)).getDrawable() != null);
		FriendsChatActivity chat = tap(matches, "Nora");
		// A new match's chat holds only the greeting, shown on the partner's side.
		assertEquals("them: Congrats on your match!\n", conversation(chat));
		waitFor(() -> ((ImageView) chat.findViewById(R.id.ivUserPic)).getDrawable() != null);
	}

	@Test
	public void favouritesListOpensTheChatWithTheStarSet() throws Exception {
		String me = user("Anna"), nora = user("Nora"), olga = user("Olga");
		match(me, nora);
		match(me, olga);
		call("hoobee_add_favorite.php?hoobeeid=" + me + "&favoritehoobeeid=" + nora);
		Activity favourites = home(R.id.btnHomeFavorites);
		FriendsChatActivity chat = tap(favourites, "Nora");
		// Only the favourite is listed, although both users are matches.
		assertEquals(1, ((ListView) favourites.findViewById(R.id.lvMatches)).getAdapter().getCount());
		assertEquals("them: Congrats on your match!\n", conversation(chat));
		View star = chat.findViewById(R.id.btnFavorites);
		// The redstar background marks the partner as a favourite.
		waitFor(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.redstar);
	}

	@Test
	public void chatSendsTheTextSetsTheStarAndGoesBackToTheMatches() throws Exception {
		String me = user("Anna"), nora = user("Nora"), olga = user("Olga");
		match(me, nora);
		match(me, olga);
		FriendsChatActivity chat = tap(home(R.id.btnHomeMatches), "Nora");
		assertEquals(chat, FriendsChatActivity.instance);
		((TextView) chat.findViewById(R.id.edCurrentMessage)).setText("Hi Nora, coffee?");
		chat.findViewById(R.id.btnSend).performClick();
		// The message is added as a new bubble on the right, after the greeting.
		waitFor(() -> conversation(chat).equals("them: Congrats on your match!\nme: Hi Nora, coffee?\n"));
		String onServer = call("hoobee_get_text.php?fromhoobeeid=" + nora + "&tohoobeeid=" + me);
		assertTrue(onServer.contains("<fromhoobeeid>" + me + "</fromhoobeeid><tohoobeeid>" + nora + "</tohoobeeid>"));
		// The server holds the text form-encoded: spaces become +, the comma becomes %2C and the
		// question mark becomes %3F.
		assertTrue(onServer.contains("<thetext>Hi+Nora%2C+coffee%3F</thetext>"));
		clickContinue(); // "let this person know": a push to the partner's channel
		waitFor(() -> Backend.pushes().size() == 1);
		// The one push recorded carries Nora's id as a quoted JSON string.
		assertTrue(Backend.pushes().get(0).contains("\"" + nora + "\""));

		chat.findViewById(R.id.btnFavorites).performClick();
		// The favourite action also asks for confirmation; after that the star turns red and the
		// server answers found.
		clickContinue();
		waitFor(() -> shadowOf(chat.findViewById(R.id.btnFavorites).getBackground()).getCreatedFromResId() == R.drawable.redstar);
		assertEquals("found", call("hoobee_check_favorite.php?hoobeeid=" + me + "&favoritehoobeeid=" + nora));

		chat.findViewById(R.id.btnback).performClick();
		Activity matches = follow(chat);
		// Back from this chat leads to MatchesListActivity, whose Nora row now shows the sent text
		// as its status.
		assertEquals(MatchesListActivity.class, matches.getClass());
		assertEquals("Hi Nora, coffee?", text(row(matches, "Nora"), R.id.textstatus));
		// Nora's conversation is the newest row, Olga's the last one read
		assertTrue(conversation(tap(matches, "Nora")).endsWith("me: Hi Nora, coffee?\n"));
	}

	@Test
	public void pushShowsTheNotificationAndOpensTheChatWithTheSender() throws Exception {
		String me = user("Anna"), nora = user("Nora");
		match(me, nora);
		// The notification number is the pending count plus one, so the count is read first rather
		// than assumed to be zero.
		int pending = Application.getPendingNotificationsCount();
		push("com.parse.push.intent.RECEIVE", nora, "Nora", "Nora matched with you");
		waitFor(() -> notifications().size() == 1);
		Notification n = notifications().get(0);
		assertEquals("Nora matched with you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(pending + 1, n.number);
		assertNotNull(n.getLargeIcon());
		// Tapping the notification would open the chat screen.
		assertEquals(FriendsChatActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		push("com.parse.push.intent.OPEN", nora, "Nora", "Nora matched with you"); // opened: ChatReceiver
		// idle runs the queued main-thread work, so the receiver's startActivity is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Robolectric only records the intent, so the chat is built from it by hand.
		FriendsChatActivity chat = Robolectric.buildActivity(FriendsChatActivity.class, open).setup().get();
		assertEquals("them: Congrats on your match!\n", conversation(shown(chat, "Nora")));

		push(Intent.ACTION_USER_PRESENT, nora, "Nora", ""); // the app's own receiver opens it too
		shadowOf(Looper.getMainLooper()).idle();
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FriendsChatActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void noMatchesAndNoFavouritesEachSaySo() throws Exception {
		device(user("Anna"));
		home(R.id.btnHomeMatches);
		// Each empty list ends in its own alert, and reading the latest dialog's message checks
		// the right one.
		waitFor(() -> "You have no matches yet.".equals(latestMessage()));
		home(R.id.btnHomeFavorites);
		waitFor(() -> "You have no favorites yet.".equals(latestMessage()));
	}

	@Test
	public void aFailedLoadIsNotShownAsNoFavourites() throws Exception {
		device(user("Anna"));
		// With the backend down the load fails, and that failure must not be reported as an empty
		// favourites list.
		Backend.down(true);
		home(R.id.btnHomeFavorites);
		nothingShownAfterTheProgress(); // no "no favorites" alert after the loading one
	}

	@Test
	public void aBlankLastMessageStillListsTheMatchAndTheFavourite() throws Exception {
		String me = user("Anna"), nora = user("Nora");
		match(me, nora);
		// The text is six plus signs, which decode to six spaces; both lists show such a blank
		// last message as " ...".
		call("hoobee_add_message.php?fromhoobeeid=" + nora + "&tohoobeeid=" + me + "&type=t&thetext=++++++");
		call("hoobee_add_favorite.php?hoobeeid=" + me + "&favoritehoobeeid=" + nora);
		assertEquals(" ...", text(row(home(R.id.btnHomeMatches), "Nora"), R.id.textstatus));
		assertEquals(" ...", text(row(home(R.id.btnHomeFavorites), "Nora"), R.id.textstatus));
	}

	@Test
	public void pushWhileTheChatIsOpenRefreshesItWithoutANotification() throws Exception {
		String me = user("Anna"), nora = user("Nora");
		match(me, nora);
		FriendsChatActivity chat = tap(home(R.id.btnHomeMatches), "Nora");
		call("hoobee_add_message.php?fromhoobeeid=" + nora + "&tohoobeeid=" + me + "&type=t&thetext=Hi+Anna");
		push("com.parse.push.intent.RECEIVE", nora, "Nora", "Hi Anna");
		waitFor(() -> conversation(chat).equals("them: Congrats on your match!\nthem: Hi Anna\n"));
		// The friendID preference being set shows the open chat handled the push, and no
		// notification is posted.
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(chat).getString("friendID", null) != null);
		assertEquals(0, notifications().size());
	}
}
