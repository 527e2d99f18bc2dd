// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface PeopleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$personID();
    public void realmSet$personID(String value);
    public String realmGet$firstNames();
    public void realmSet$firstNames(String value);
    public int realmGet$birthYear();
    public void realmSet$birthYear(int value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$preferredName();
    public void realmSet$preferredName(String value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public Boolean realmGet$isNurse();
    public void realmSet$isNurse(Boolean value);
    public String realmGet$fuzzyName();
    public void realmSet$fuzzyName(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
}
