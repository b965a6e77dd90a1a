package com.meltetor.sports.sdty3.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A weapon in a CS player's common weapons (type 0 is the header row, 1 a weapon). */
public class PlayerDetailWeaponData implements MultiItemEntity {
    public String weaponLogo;
    public String weaponName;
    public String killCount;
    public String killRate;
    public int itemType = 1;
    @Override
    public int getItemType() {
        return itemType;
    }
}
