/*
 * Robolectric tests of the leaderboard and adding or removing friends, with screens opened through
 * SocialScreens and closed after each test. Boards are pages of a ViewPager, and names are read
 * from each page's adapter items rather than from views. Adding a friend runs AddFriendsActivity
 * from the intent the leaderboard started for a result, and delivers that result back so the
 * friends board reloads. Removing a friend goes through the dialog shown for a tapped row on the
 * friends board.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.AddFriendsActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.adapters.LeaderBoardPagerAdapter;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardViewTest {

    @After
    public void tearDown() {
        SocialScreens.close();
    }

    @Test
    public void boardsListTheServersPlayers() {
        MainActivity activity = SocialScreens.open(MainActivity.SCREEN_LEADERBOARD);
        // Page 3 is the world board and page 0 the friends board.
        View world = page(activity, 3);
        View friends = page(activity, 0);
        TestServer.waitFor(() -> names(world).size() >= 3 && !names(friends).isEmpty());
        assertTrue(names(world).contains("Ada Moneybags"));
        assertTrue(names(world).contains(SocialScreens.player.name()));
        // Before any friend is added, the friends board lists only the player itself.
        assertEquals(Collections.singletonList(SocialScreens.player.name()), names(friends));
    }

    @Test
    public void searchAddsAFriendWhoThenRanksAmongFriends() {
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_LEADERBOARD);
        main.findViewById(R.id.add_friend).performClick();
        // The request is taken as started for a result, so the same intent can later be handed
        // back through receiveResult.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity addFriends = Robolectric.buildActivity(AddFriendsActivity.class, request).setup().get();
        EditText query = (EditText) addFriends.findViewById(R.id.buyvenues_search_text);

        search(query, "Ad");
        // A two-letter query is refused with an error on the field and no search.
        assertEquals(addFriends.getString(R.string.alert_search_terms_too_short), String.valueOf(query.getError()));

        search(query, "Moneybags");
        View addFriendsView = addFriends.findViewById(R.id.add_friends_view);
        TestServer.waitFor(() -> SocialScreens.<Details>items(addFriendsView).size() == 1);
        assertEquals("Ada", SocialScreens.<Details>items(addFriendsView).get(0).getFirstName());
        row(addFriendsView, 0).findViewById(R.id.add_friend).performClick();
        // AddFriendsActivity sets RESULT_OK once the server has accepted the friend.
        TestServer.waitFor(() -> shadowOf(addFriends).getResultCode() == Activity.RESULT_OK);

        // Delivering the result to the leaderboard makes it reload the friends board.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> names(page(main, 0)).contains("Ada Moneybags"));
        assertTrue(names(page(main, 0)).contains("Ada Moneybags"));
    }

    @Test
    public void aFriendOpenedFromTheFriendsBoardCanBeRemoved() {
        Player bob = SocialScreens.otherPlayer("Bob");
        // Opening with Bob's id makes him one of the player's friends, so the friends board lists
        // him.
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_LEADERBOARD, bob.id);
        View friends = page(main, 0);
        TestServer.waitFor(() -> names(friends).contains(bob.name()));
        row(friends, names(friends).indexOf(bob.name())).findViewById(R.id.user).performClick();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(bob.name(), dialog.getTitleView().getText().toString());
        // The negative button removes the friend; the server's friend list must lose Bob's id as
        // well.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        TestServer.waitFor(() -> !names(friends).contains(bob.name()));
        assertFalse(names(friends).contains(bob.name()));
        assertFalse(SocialScreens.player.friends.contains(bob.id));
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // Exact measure specs of 480 by 800 are needed before the list creates any child views,
        // and position is a child index among those laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler.getChildAt(position);
    }

    private static void search(EditText query, String text) {
        query.setText(text);
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static View page(Activity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.category_view_pager);
        // The adapter hands back the page's view for the given position.
        return ((LeaderBoardPagerAdapter) pager.getAdapter()).getCurrentItem(position);
    }

    /**
     * Reading adapter items gives the names without any layout pass.
     */
    private static List<String> names(View board) {
        List<String> names = new ArrayList<>();
        for (RankingItem item : SocialScreens.<RankingItem>items(board)) {
            names.add(item.getContestant().getName());
        }
        return names;
    }
}
