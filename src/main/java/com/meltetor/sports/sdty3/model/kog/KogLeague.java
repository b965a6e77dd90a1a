/*
 * Flattens one team's standing into a row that also carries its place in the
 * stage/group/part-stage tree, both as ids and as names. It adds display state (title, showTitle,
 * showSelect, itemColor) set by the code that builds the list. The record counts and totalScore
 * are ints while score is a String, and nothing here keeps the two score fields in agreement.
 * Every member is a plain getter or setter.
 */
package com.meltetor.sports.sdty3.model.kog;

/** A team's row in a tournament schedule/standing table (stage, group and part-stage). */
public class KogLeague {
    /**
     * The three ids locate the row in the tournament tree; the matching names are separate fields,
     * so changing an id does not update its name.
     */
    private String stageId;
    private String groupId;
    private String partStageId;
    private String stageName;
    private String groupName;
    private String partStageName;
    /**
     * The title text and the two show flags are view state stored in the model; both flags default
     * to false until the building code sets them.
     */
    private String title;
    private boolean showTitle;
    private boolean showSelect;
    /**
     * An int with no range check here; it is 0 when unset.
     */
    private int itemColor;
    private String teamId;
    private String teamName;
    private String teamLogo;
    /**
     * Rank and the three counts default to 0, so a row whose values were never set cannot be told
     * apart from one that truly holds zeros.
     */
    private int rank;
    private int winCount;
    private int avgCount;
    private int loseCount;
    /**
     * Free text, while totalScore below is an int; neither is derived from the other.
     */
    private String score;
    private int totalScore;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPartStageId() {
        return partStageId;
    }

    public void setPartStageId(String partStageId) {
        this.partStageId = partStageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPartStageName() {
        return partStageName;
    }

    public void setPartStageName(String partStageName) {
        this.partStageName = partStageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public int getItemColor() {
        return itemColor;
    }

    public void setItemColor(int itemColor) {
        this.itemColor = itemColor;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getAvgCount() {
        return avgCount;
    }

    public void setAvgCount(int avgCount) {
        this.avgCount = avgCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
