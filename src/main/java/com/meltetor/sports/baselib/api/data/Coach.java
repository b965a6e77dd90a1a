package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class Coach implements Serializable {
}
