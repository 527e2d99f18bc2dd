// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface NearRealConfigRealmProxyInterface {
    public long realmGet$createdTime();
    public void realmSet$createdTime(long value);
    public String realmGet$deepLink();
    public void realmSet$deepLink(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public long realmGet$expirationTime();
    public void realmSet$expirationTime(long value);
    public String realmGet$hostPin();
    public void realmSet$hostPin(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$isAllowSessionRedirect();
    public void realmSet$isAllowSessionRedirect(String value);
    public long realmGet$lastKnockTime();
    public void realmSet$lastKnockTime(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$nonModeratorRedirectUrl();
    public void realmSet$nonModeratorRedirectUrl(String value);
    public String realmGet$nrId();
    public void realmSet$nrId(String value);
    public int realmGet$participantCount();
    public void realmSet$participantCount(int value);
    public String realmGet$sessionType();
    public void realmSet$sessionType(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$webAppLink();
    public void realmSet$webAppLink(String value);
}
