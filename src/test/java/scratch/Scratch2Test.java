package scratch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Scratch2Test {
    void idle() { try { Waits.until(() -> false); } catch (Throwable t) { System.out.println("SCRATCH threw " + t); t.printStackTrace(System.out);} }

    @Test public void hot67() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[\"Premier League\",\"La Liga\",\"Serie A\"]}")) {
            TestDomain.pointAt(server.host());
            com.meltetor.sports.sdty.ui.home.ui.SmallWindowPlayActivity a = Robolectric.buildActivity(com.meltetor.sports.sdty.ui.home.ui.SmallWindowPlayActivity.class).setup().get();
            idle();
            System.out.println("SCRATCH ===== hot67 " + server.requests);
            ScratchTest.dump(a.getWindow().getDecorView(), "");
        }
    }
    public void settings85() throws Exception {
        for (Class<?> c : new Class<?>[]{com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity.class,
                com.meltetor.sports.sdty.ui.match.score.basketball.GeneralSettingsActivity.class,
                com.meltetor.sports.sdty.ui.match.score.baseball.BaBActivity.class,
                com.meltetor.sports.sdty.ui.match.score.tennis.MMatSelActivity.class}) {
            try {
                android.app.Activity a = (android.app.Activity) Robolectric.buildActivity((Class) c).setup().get();
                System.out.println("SCRATCH ===== settings ok " + c.getSimpleName());
            } catch (Throwable t) { System.out.println("SCRATCH ===== settings FAIL " + c.getSimpleName() + " " + t); t.printStackTrace(System.out); }
        }
    }
    void live(Fragment fragment, int sport) throws Exception {
        try (LocalServer server = new LocalServer(String.format("{\"code\":200,\"data\":{\"matchId\":9002,\"sportId\":%d,\"matchStatus\":2,\"matchStatusCode\":2,\"hostTeamScore\":2,\"guestTeamScore\":1,\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\",\"hasLineup\":\"1\"}}", sport))) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            Bundle args = new Bundle();
            args.putString("matchId", "9002");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            idle();
            try {
                java.lang.reflect.Field f = com.meltetor.sports.sdty.ui.detail.fragment.live.LiveScoreBaseFragment.class.getDeclaredField("viewModel");
                f.setAccessible(true);
                Object v = ((com.meltetor.sports.sdty.ui.detail.vm.LiveScoreBaseVM) f.get(fragment)).matchDetail.getValue();
                System.out.println("SCRATCH value " + new com.google.gson.Gson().toJson(v));
            } catch (Throwable t) { System.out.println("SCRATCH refl " + t); }
            System.out.println("SCRATCH ===== live " + fragment.getClass().getSimpleName());
            ScratchTest.dump(activity.getWindow().getDecorView(), "");
        }
    }
    public void basket70() throws Exception { live(new com.meltetor.sports.sdty.ui.detail.fragment.live.LiveScoreBasketballFragment(), 2); }
    @Test public void tennis70() throws Exception { live(new com.meltetor.sports.sdty.ui.detail.fragment.live.LiveScoreTennisBallFragment(), 5); }

    public void rcon69() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9005,\"sportId\":5,\"matchStatus\":2,\"matchStatusCode\":2,\"hostTeamScore\":2,\"guestTeamScore\":1,\"hostTeamName\":\"Ann\",\"guestTeamName\":\"Bea\",\"hostTeamFullName\":\"Ann\",\"guestTeamFullName\":\"Bea\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent().putExtra("matchId", 9005).putExtra("sportId", 5);
            com.meltetor.sports.sdty.ui.detail.activity.RConActivity activity = Robolectric.buildActivity(com.meltetor.sports.sdty.ui.detail.activity.RConActivity.class, intent).setup().get();
            idle(); idle();
            long n = server.requests.stream().filter(r -> r.contains("9005")).count();
            System.out.println("SCRATCH ===== rcon requests with id " + n + " total " + server.requests.size());
            System.out.println("SCRATCH rcon score " + ((TextView) activity.findViewById(R.id.f5g)).getText() + " name " + ((TextView) activity.findViewById(R.id.f50)).getText());
        }
    }
}
