/*
 * Builds its screen in code: the check-in text, one row per task name read back from the JSON
 * extra, then containers for MissionListFragment and MissionAuthorFragment, all inside a
 * NestedScrollView. onCreate subscribes to three MissionVM LiveData streams and starts two fetches
 * sharing one loading dialog; results fill the fragments. A tapped task returns through
 * MissionListDelegate, asks the view model for the invite link and opens MissionAddFriendDialog
 * when it arrives.
 */
package com.meltetor.sports.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.mission.EMatRActivityDialog;
import com.meltetor.sports.mission.MissionAdapterUseDataBean;
import com.meltetor.sports.mission.MissionAddFriendDialog;
import com.meltetor.sports.mission.MissionAuthorFragment;
import com.meltetor.sports.mission.MissionListBean;
import com.meltetor.sports.mission.MissionListDelegate;
import com.meltetor.sports.mission.MissionListFragment;
import com.meltetor.sports.mission.MissionVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The task popup of the day: the check-in text and the day's tasks over the task centre, the cash and
 * ball-bean tasks (MissionListFragment) and the author tasks (MissionAuthorFragment) that MissionVM loads.
 * A tapped task asks for the invite link and shows it in MissionAddFriendDialog.
 */
public class MissionActivity extends AppCompatActivity implements MissionListDelegate {
    public static final String EXTRA_TASKS = "tasks";
    public static final String EXTRA_CHECK_IN = "checkIn";

    private final MissionListFragment listFragment = new MissionListFragment();
    private final MissionAuthorFragment authorFragment = new MissionAuthorFragment();
    private MissionVM vm;
    private EMatRActivityDialog loading;

    /** The tasks travel as their JSON: the task beans are neither Serializable nor Parcelable. */
    public static void start(Context context, ArrayList<?> tasks, String checkIn) {
        Intent intent = new Intent(context, MissionActivity.class);
        intent.putExtra(EXTRA_TASKS, new Gson().toJson(tasks));
        intent.putExtra(EXTRA_CHECK_IN, checkIn);
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView checkIn = new TextView(this);
        checkIn.setPadding(32, 32, 32, 16);
        checkIn.setText(getIntent().getStringExtra(EXTRA_CHECK_IN));
        root.addView(checkIn);
        for (String name : taskNames()) {
            TextView task = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, root, false);
            task.setText(name);
            root.addView(task);
        }
        FrameLayout listContainer = new FrameLayout(this);
        // Generated ids give the fragment transaction a container to find.
        listContainer.setId(View.generateViewId());
        root.addView(listContainer);
        FrameLayout authorContainer = new FrameLayout(this);
        authorContainer.setId(View.generateViewId());
        root.addView(authorContainer);
        // The page scrolls: the day's tasks, the cash and ball-bean tasks and the author tasks stand one under another.
        NestedScrollView page = new NestedScrollView(this);
        // NestedScrollView takes a single child, so everything goes into root first.
        page.addView(root);
        setContentView(page);
        // commitNow adds both fragments synchronously, so they are attached before the delegate is
        // set and before any LiveData result reaches them.
        getSupportFragmentManager().beginTransaction()
                .add(listContainer.getId(), listFragment)
                .add(authorContainer.getId(), authorFragment)
                .commitNow();
        listFragment.setDelegate(this);

        vm = new ViewModelProvider(this).get(MissionVM.class);
        loading = new EMatRActivityDialog(this);
        // LiveData delivers to these observers only while the activity is at least started, and a
        // value already held arrives on subscribe.
        vm.missionsPrimary.observe(this, result -> showMissions(result.getData()));
        vm.authorMissions.observe(this, result -> authorFragment.setAuthorList(result.getData()));
        vm.addFriendResult.observe(this, result -> {
            // A result without data opens no dialog; the dialog shows the result's short url.
            if (result.getData() != null) {
                MissionAddFriendDialog dialog = new MissionAddFriendDialog(this);
                dialog.setLink(result.getData().getShortUrl());
                dialog.show();
            }
        });
        vm.fetchMissions(1, loading);
        // The user id goes as a string; both fetches share the same loading dialog.
        vm.fetchAuthorMissions(String.valueOf(LoginManager.getUserId()), loading);
    }

    /** A failed load (null) shows the empty page, as does a list without cash or ball-bean tasks. */
    private void showMissions(MissionListBean data) {
        if (data == null || (data.getCashList().isEmpty() && data.getConsumeList().isEmpty())) {
            listFragment.showEmpty();
            return;
        }
        // The flag is true only for a non-empty list: an empty cash list with three ball-bean
        // tasks gives false for cash and true for ball-bean.
        listFragment.setCashItems(!data.getCashList().isEmpty(), data.getCashList());
        listFragment.setConsumeItems(!data.getConsumeList().isEmpty(), data.getConsumeList());
        listFragment.showContent();
    }

    @Override
    public void onMissionClick(MissionAdapterUseDataBean item) {
        // The task type id arrives as a string and is parsed to an int for the invite-link
        // request.
        vm.addFriend(StringParser.parseInt(item.getTaskTypeId()), String.valueOf(LoginManager.getUserId()), loading);
    }

    /** The day's task names, read from the tasks' JSON. */
    private List<String> taskNames() {
        List<String> names = new ArrayList<>();
        String json = getIntent().getStringExtra(EXTRA_TASKS);
        if (json != null) {
            for (JsonElement task : JsonParser.parseString(json).getAsJsonArray()) {
                // A task without taskName adds an empty string, keeping one row per task; a
                // missing extra gives no rows.
                names.add(task.getAsJsonObject().has("taskName") ? task.getAsJsonObject().get("taskName").getAsString() : "");
            }
        }
        return names;
    }
}
