// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface StepDayValueRealmProxyInterface {
    public String realmGet$startDate();
    public void realmSet$startDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public int realmGet$step();
    public void realmSet$step(int value);
    public String realmGet$deviceID();
    public void realmSet$deviceID(String value);
    public String realmGet$deviceName();
    public void realmSet$deviceName(String value);
}
