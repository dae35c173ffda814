package soap;

/**
 * Namespace, element name and type of one property of a {@link SoapSerializable}.
 */
public class PropertyDescriptor {
	public static final Class<String> STRING_TYPE = tg_k.h.b;

	public String namespace;
	public String name;
	public Object type;
}
