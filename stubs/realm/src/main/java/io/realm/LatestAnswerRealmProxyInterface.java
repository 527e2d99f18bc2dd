// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface LatestAnswerRealmProxyInterface {
    public String realmGet$questionID();
    public void realmSet$questionID(String value);
    public RealmList<com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer> realmGet$contents();
    public void realmSet$contents(RealmList<com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer> value);
}
