package soap;

import java.util.Hashtable;

/**
 * An object the SOAP runtime serializes by index, described through {@link PropertyDescriptor}.
 */
public interface SoapSerializable extends tg_k.f {

	void getPropertyInfo(int index, Hashtable properties, PropertyDescriptor info);

	@Override
	default void getPropertyInfo(int index, Hashtable properties, tg_k.h info) {
		PropertyDescriptor descriptor = new PropertyDescriptor();
		getPropertyInfo(index, properties, descriptor);
		info.i = descriptor.namespace;
		info.h = descriptor.name;
		info.l = descriptor.type;
	}
}
