/*
 * Starts MonthlyRankActivity with two rights passed as a parcelable list under list_data, then
 * reads the rows its MemberRightsAdapter holds. Each right gives two rows, its numbered name and
 * then its description, so two rights make four: index 0 is 1.Badge and index 3 is the second
 * right's description.
 */
package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.adapter.MemberRightsAdapter;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The rights page puts RightsFragment in its container and lists each routed right as a
 * numbered name followed by its description.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyRankActivityTest {

    @Test
    public void routedRightsShowNumbered() {
        ArrayList<MemberQuanRuleAndShuomingBean> rights = new ArrayList<>();
        rights.add(right("Badge", "A badge by the name"));
        rights.add(right("Gift", "A gift each month"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthlyRankActivity.class)
                .putParcelableArrayListExtra("list_data", rights);
        ActivityController<MonthlyRankActivity> controller = Robolectric.buildActivity(MonthlyRankActivity.class, intent).setup();
        // Idling the main looper runs whatever was posted during setup before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = controller.get().findViewById(R.id.xGg);
        MemberRightsAdapter adapter = (MemberRightsAdapter) list.getAdapter();
        // Two rights times two rows each gives four rows.
        assertEquals(4, adapter.getData().size());
        assertEquals("1.Badge", adapter.getData().get(0).getName());
        assertEquals("A gift each month", adapter.getData().get(3).getName());
    }

    /**
     * Builds a bean through its own CREATOR, just as an intent would when unparcelling. The name
     * and the description are written in the order the creator reads them, and the position is
     * rewound to 0 so that reading starts at the first string.
     */
    private static MemberQuanRuleAndShuomingBean right(String name, String desc) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeString(desc);
        parcel.setDataPosition(0);
        MemberQuanRuleAndShuomingBean bean = MemberQuanRuleAndShuomingBean.CREATOR.createFromParcel(parcel);
        // Recycling returns the parcel to its pool once the bean has been read out of it.
        parcel.recycle();
        return bean;
    }
}
