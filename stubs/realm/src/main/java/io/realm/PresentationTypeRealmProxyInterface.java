// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface PresentationTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$elementType();
    public void realmSet$elementType(String value);
    public com.prisalin.buddycare.model.pojo.questionnaire.Specifications realmGet$specifications();
    public void realmSet$specifications(com.prisalin.buddycare.model.pojo.questionnaire.Specifications value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
