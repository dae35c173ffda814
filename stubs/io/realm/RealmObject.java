// Stands in for Realm's io.realm.RealmObject (the Realm database SDK, which no registry serves):
// a plain base class for models such as ActivityModel, with no persistence of its own.
package io.realm;

/**
 * Base class of the models that Realm would persist.
 */
public abstract class RealmObject {
}
