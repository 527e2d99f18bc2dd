// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CommentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$commentType();
    public void realmSet$commentType(int value);
    public String realmGet$eventID();
    public void realmSet$eventID(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public Boolean realmGet$read();
    public void realmSet$read(Boolean value);
    public com.prisalin.buddycare.model.pojo.patient.People realmGet$commentBy();
    public void realmSet$commentBy(com.prisalin.buddycare.model.pojo.patient.People value);
    public com.prisalin.buddycare.model.pojo.conversation.CommentImage realmGet$commentImage();
    public void realmSet$commentImage(com.prisalin.buddycare.model.pojo.conversation.CommentImage value);
}
