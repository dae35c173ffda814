package soap;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Namespace, element name and type of one property of a {@link SoapSerializable}.
 */
public class PropertyDescriptor {
	public static final Class<String> STRING_TYPE = PropertyInfo.STRING_CLASS;

	public String namespace;
	public String name;
	public Object type;
}
