/*
 * Loads and sets the user's language: fetch races the Realm cache against the server list and
 * keeps whichever answers first, and set sends the chosen language with the device time zone to
 * the server.
 */
package com.prisalin.buddycare.model.logic.language;

import com.prisalin.buddycare.model.pojo.language.Language;
import com.prisalin.buddycare.model.pojo.language.LanguageResponse;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.LanguageService;
import com.prisalin.buddycare.model.service.LoginService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TimeZone;

import retrofit2.Retrofit;

public enum LanguagesAction {
    INSTANCE;

    public Single<List<Language>> fetch(RealmAgent agent, Retrofit retrofit, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        Flowable<Language> remote = retrofit.create(LanguageService.class)
                .getLanguages(userToken)
                .subscribeOn(Schedulers.newThread())
                .map(LanguageResponse::getCarepathLang)
                .flatMapIterable(list -> list)
                .flatMap(agent::write);
        // An empty cache becomes a source that never signals, so it cannot win the race by
        // completing with nothing, and the server list is used instead.
        Flowable<Language> local = agent.read(Language.class)
                .subscribeOn(Schedulers.newThread())
                .switchIfEmpty(Flowable.never());
        // ambWith keeps only the first source to emit and disposes the other, so when the cache
        // already holds languages the remote request is dropped.
        return local.ambWith(remote).toList().observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> set(Retrofit retrofit, TokenHelper tokenHelper, String language) {
        String userToken = tokenHelper.getToken();
        // Request failures arrive as a SetLangResponse holding "Error" instead of as an error, so
        // callers must inspect the response itself.
        return retrofit.create(LoginService.class)
                .setPreferences(language, TimeZone.getDefault().getID(), userToken)
                .onErrorReturnItem(new SetLangResponse("Error"))
                .firstOrError();
    }

}
