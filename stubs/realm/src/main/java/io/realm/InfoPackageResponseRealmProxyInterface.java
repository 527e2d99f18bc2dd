// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface InfoPackageResponseRealmProxyInterface {
    public com.prisalin.buddycare.model.pojo.pack.Pack realmGet$atHospitalSection();
    public void realmSet$atHospitalSection(com.prisalin.buddycare.model.pojo.pack.Pack value);
    public com.prisalin.buddycare.model.pojo.pack.Pack realmGet$preSurgerySection();
    public void realmSet$preSurgerySection(com.prisalin.buddycare.model.pojo.pack.Pack value);
    public com.prisalin.buddycare.model.pojo.pack.Pack realmGet$surgerySection();
    public void realmSet$surgerySection(com.prisalin.buddycare.model.pojo.pack.Pack value);
    public com.prisalin.buddycare.model.pojo.pack.Pack realmGet$afterSurgerySection();
    public void realmSet$afterSurgerySection(com.prisalin.buddycare.model.pojo.pack.Pack value);
}
