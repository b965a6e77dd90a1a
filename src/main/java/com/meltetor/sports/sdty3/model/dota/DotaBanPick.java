/*
 * Holds one ban or pick: the team id, the hero's name and logo, an int type and an int order.
 * Nothing here sorts entries by order or checks type. Both default to 0 when unset, so a caller
 * that sorts by ascending order sees unset entries first.
 */
package com.meltetor.sports.sdty3.model.dota;

/** A hero banned or picked by a team in a MOBA battle. */
public class DotaBanPick {
    private String teamId;
    private String heroName;
    private String heroLogo;
    private int type;
    private int order;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public String getHeroLogo() {
        return heroLogo;
    }

    public void setHeroLogo(String heroLogo) {
        this.heroLogo = heroLogo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
