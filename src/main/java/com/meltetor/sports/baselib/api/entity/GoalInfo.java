package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class GoalInfo implements Serializable {
}
