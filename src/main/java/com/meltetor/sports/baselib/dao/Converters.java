package com.meltetor.sports.baselib.dao;

import com.google.gson.Gson;

public class Converters {
    private static final Gson gson = new Gson();
}
