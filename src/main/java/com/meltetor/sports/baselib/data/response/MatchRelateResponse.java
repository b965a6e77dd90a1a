package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;

public class MatchRelateResponse implements Serializable {
}
