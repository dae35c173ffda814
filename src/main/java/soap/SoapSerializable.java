/*
 * Lets a ksoap2 serializable describe its properties with a plain PropertyDescriptor: the default
 * method has the implementation fill a descriptor, then copies its namespace, name and type into
 * ksoap2's PropertyInfo.
 */
package soap;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * An object the SOAP runtime serializes by index, described through {@link PropertyDescriptor}.
 */
public interface SoapSerializable extends KvmSerializable {

	void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info);

	@Override
	default void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// A fresh descriptor each call, so fields the implementation leaves unset arrive as null.
		PropertyDescriptor descriptor = new PropertyDescriptor();
		getPropertyInfo(index, properties, descriptor);
		info.namespace = descriptor.namespace;
		info.name = descriptor.name;
		info.type = descriptor.type;
	}
}
