/*
 * Builds a vertical list of check boxes for one game's notice switches, and ties each box to an
 * integer key that names a NoticeConfig field. The config is read once from MatchNoticeManager for
 * the game and the detail flag. Toggling a box sets its field through onSwitch and writes the
 * whole config back at once. CS gets four round switches. Other games get four kill and tower
 * switches, plus two dragon switches for LOL and KOG, and the detail set adds one more.
 */
package com.meltetor.sports.sdty3.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.config.NoticeConfig;
import com.meltetor.sports.manager.MatchNoticeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-sports notice switches of one game: which achievements raise a notice. detail picks the
 * detail-page set (stored apart from the list set), which adds the battle-win switch. Each change
 * is saved at once through MatchNoticeManager.
 */
public class ScoreESportSetPushDialog extends Dialog {
    private final int game;
    private final boolean detail;
    private final NoticeConfig config;
    private final List<CheckBox> boxes = new ArrayList<>();

    public ScoreESportSetPushDialog(Context context, int game, boolean detail) {
        super(context);
        this.game = game;
        this.detail = detail;
        // Shared by all boxes: every toggle changes this one object, so each save also carries the
        // earlier toggles.
        this.config = MatchNoticeManager.getConfigForMatch(game, detail);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        if (game == MatchEnum.CS.code) {
            addBox(root, "首轮胜利", config.getFirstGun(), 0);
            addBox(root, "16轮胜利", config.getSecondGun(), 1);
            addBox(root, "先赢5轮", config.getFirstFiveRound(), 2);
            addBox(root, "先赢10轮", config.getFirstTenRound(), 3);
        } else {
            addBox(root, "一血", config.getFirstBlood(), 4);
            addBox(root, "十杀", config.getTenKill(), 5);
            addBox(root, "一塔", config.getFirstTower(), 6);
            addBox(root, "五杀", config.getFiveKills(), 7);
            if (game == MatchEnum.LOL.code || game == MatchEnum.KOG.code) {
                addBox(root, "首大龙", config.getFirstBigDragon(), 8);
                addBox(root, "首小龙", config.getFirstSmallDragon(), 9);
            }
        }
        if (detail) {
            addBox(root, "小局胜利", config.getSmallWin(), 10);
        }
        setContentView(root);
    }

    private void addBox(LinearLayout root, String text, boolean checked, int key) {
        CheckBox box = new CheckBox(getContext());
        box.setText(text);
        // The state is set before the listener is attached, so filling in the stored values does
        // not trigger a save.
        box.setChecked(checked);
        box.setOnCheckedChangeListener((b, isChecked) -> onSwitch(key, isChecked));
        boxes.add(box);
        root.addView(box);
    }

    /**
     * Keys 0 to 9 map one-to-one onto setters; any other key, which among the keys added is only
     * 10, sets the battle-win switch.
     */
    private void onSwitch(int key, boolean on) {
        switch (key) {
            case 0: config.setFirstGun(on); break;
            case 1: config.setSecondGun(on); break;
            case 2: config.setFirstFiveRound(on); break;
            case 3: config.setFirstTenRound(on); break;
            case 4: config.setFirstBlood(on); break;
            case 5: config.setTenKill(on); break;
            case 6: config.setFirstTower(on); break;
            case 7: config.setFiveKills(on); break;
            case 8: config.setFirstBigDragon(on); break;
            case 9: config.setFirstSmallDragon(on); break;
            default: config.setSmallWin(on); break;
        }
        // The save method follows the game: CS, LOL and KOG each have their own, and every other
        // game is saved through saveDotaConfig.
        if (game == MatchEnum.CS.code) {
            MatchNoticeManager.saveCsConfig(config, detail);
        } else if (game == MatchEnum.LOL.code) {
            MatchNoticeManager.saveLolConfig(config, detail);
        } else if (game == MatchEnum.KOG.code) {
            MatchNoticeManager.saveKogConfig(config, detail);
        } else {
            MatchNoticeManager.saveDotaConfig(config, detail);
        }
    }

    /** "selected/total", for example "3/4". */
    public String getSummaryText() {
        // Counts the boxes, not the config fields; a CS list dialog has 4 boxes and a LOL detail
        // dialog has 7 (4 + 2 + 1).
        int selected = 0;
        for (CheckBox box : boxes) {
            if (box.isChecked()) selected++;
        }
        return selected + "/" + boxes.size();
    }

    List<CheckBox> getBoxes() {
        return boxes;
    }
}
