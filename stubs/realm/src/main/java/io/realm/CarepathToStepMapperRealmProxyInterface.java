// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CarepathToStepMapperRealmProxyInterface {
    public String realmGet$carepathID();
    public void realmSet$carepathID(String value);
    public com.prisalin.buddycare.model.pojo.pedometer.StepDayValue realmGet$value();
    public void realmSet$value(com.prisalin.buddycare.model.pojo.pedometer.StepDayValue value);
    public boolean realmGet$isSent();
    public void realmSet$isSent(boolean value);
}
