// In-memory stand-in for Realm: a list field of a model, a plain java.util.List.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
