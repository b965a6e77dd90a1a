package com.meltetor.sports.sdty.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

/** The handicap odds filter: as the over/under one, for handicap lines and their company. */
public class MatchOdsRqFilterVM extends MatchOdsDxFilterVM {

    public MatchOdsRqFilterVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected int getOddsType() {
        return 1;
    }

    @Override
    protected String getCompanyKey() {
        return "f_odd_company_name_rq";
    }
}
