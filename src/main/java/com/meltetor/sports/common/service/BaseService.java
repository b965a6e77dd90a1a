package com.meltetor.sports.common.service;

public abstract class BaseService extends android.app.Service {

}
