package com.meltetor.sports.baselib.entity;

import java.io.Serializable;
import java.util.List;

public class GiftType implements Serializable {
    public String type_qiupiao;
    public String type_qiuzuan;
}
