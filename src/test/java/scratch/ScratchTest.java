package scratch;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static String BODY = "{\"code\":200,\"data\":{}}";
    static String list(int sport) {
        return "{\"code\":200,\"data\":{\"matchIds\":[701,702],\"going\":{\"count\":2,\"matches\":["
            + "{\"matchId\":701,\"sportType\":" + sport + ",\"status\":2,\"statusCode\":2,\"hostTeamName\":\"Lakers\",\"guestTeamName\":\"Bulls\",\"leagueName\":\"NBA\",\"matchTime\":1797274168000,\"hostTeamScore\":50,\"guestTeamScore\":48},"
            + "{\"matchId\":702,\"sportType\":" + sport + ",\"status\":2,\"statusCode\":2,\"hostTeamName\":\"Celtics\",\"guestTeamName\":\"Heat\",\"leagueName\":\"NBA\",\"matchTime\":1797274168000}]},"
            + "\"finished\":{\"count\":1,\"matches\":[{\"matchId\":703,\"sportType\":" + sport + ",\"status\":3,\"hostTeamName\":\"Suns\",\"guestTeamName\":\"Jazz\",\"leagueName\":\"NBA\",\"matchTime\":1797274168000}]}}}";
    }

    void home(int tab) throws Exception {
        try (LocalServer server = new LocalServer(BODY)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            Fragment fragment = (Fragment) ARouter.getInstance().build("/SCORE/MatchHomeFragment").withInt("currentTab", tab).navigation();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            try { Waits.until(() -> false); } catch (Throwable t) { System.out.println("SCRATCH threw " + t); t.printStackTrace(System.out); }
            System.out.println("SCRATCH ===== tab " + tab + " " + server.requests);
            dumpF(fragment.getChildFragmentManager(), "");
            dump(activity.getWindow().getDecorView(), "");
        }
    }

    @Test public void tab1() throws Exception { BODY = list(2); home(1); }
    @Test public void tab0() throws Exception { BODY = list(1); home(0); }
    public void tab3() throws Exception { home(3); }

    static void dumpF(androidx.fragment.app.FragmentManager fm, String ind) {
        for (Fragment f : fm.getFragments()) {
            System.out.println("SCRATCH F " + ind + f.getClass().getSimpleName() + " added=" + f.isAdded() + " resumed=" + f.isResumed() + " view=" + (f.getView() != null));
            if (f.isAdded()) dumpF(f.getChildFragmentManager(), ind + "  ");
        }
    }
    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String sz = " " + v.getWidth() + "x" + v.getHeight();
        System.out.println("SCRATCH " + ind + v.getClass().getSimpleName() + " " + id + t + sz + (v.getVisibility()==0?"":" vis="+v.getVisibility()));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
    static String safeName(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
