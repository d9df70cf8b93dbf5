/*
 * Declares protobuf-lite extension fields that attach annotation lists, a flags integer and a
 * compile-time constant value to the metadata messages for packages, classes, constructors,
 * functions, properties, enum entries, parameters, types and type parameters. The fields are built
 * once during class initialisation: flags by its own initializer and the rest in the static block.
 * A parser reads these fields as extensions only when the ExtensionRegistryLite it uses has been
 * filled by registerAllExtensions; otherwise the data stays as unknown fields. In this file, Class
 * and Package name the imported metadata messages, not the java.lang types.
 */
package app.protobuf.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter;

/**
 * Protobuf extensions for annotations and constant values stored in metadata messages.
 */
public final class MetadataExtensions {
    /**
     * Field 151 on Package is an int32 that reads as 0 when absent. It does not clash with
     * compileTimeValue, which also uses 151, because extensions are keyed by containing type plus
     * number.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Package, Integer> flags = GeneratedMessageLite.newSingularGeneratedExtension(Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Repeated message extension with number 150 on Class. Each containing type below that reuses
     * 150 gets its own separate field.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Class, List<Annotation>> classAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<Constructor, List<Annotation>> constructorAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<Function, List<Annotation>> functionAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertyAnnotation;

    /**
     * Getter and setter annotations use 152 and 153, which keeps them apart from the general
     * Property annotations at 150 and from compileTimeValue at 151.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertyGetterAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>> propertySetterAnnotation;

    /**
     * Singular message extension. Reading it from a Property that lacks it yields the Value
     * default instance, not null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property, Annotation.Argument.Value> compileTimeValue;

    public static final GeneratedMessageLite.GeneratedExtension<EnumEntry, List<Annotation>> enumEntryAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<ValueParameter, List<Annotation>> parameterAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<Type, List<Annotation>> typeAnnotation;

    public static final GeneratedMessageLite.GeneratedExtension<TypeParameter, List<Annotation>> typeParameterAnnotation;

    static {
        // These blank static finals must each be assigned exactly once, so every assignment
        // belongs in this block; a field left unassigned fails compilation.
        Class classDefault = Class.getDefaultInstance();
        Annotation annotationDefault = Annotation.getDefaultInstance();
        WireFormat.FieldType messageType = WireFormat.FieldType.MESSAGE;
        // The arguments are the containing default instance, the element default instance, no enum
        // map, the field number, wire type MESSAGE, a false packed flag and the element class.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(classDefault, annotationDefault, null, 150, messageType, false, Annotation.class);
        constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Constructor.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Function.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Property.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Property.getDefaultInstance(), Annotation.getDefaultInstance(), null, 152, messageType, false, Annotation.class);
        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Property.getDefaultInstance(), Annotation.getDefaultInstance(), null, 153, messageType, false, Annotation.class);
        // Singular form: the third argument is the default value, and unlike the repeated calls it
        // has no packed flag.
        compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(Property.getDefaultInstance(), Annotation.Argument.Value.getDefaultInstance(), Annotation.Argument.Value.getDefaultInstance(), null, 151, messageType, Annotation.Argument.Value.class);
        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(EnumEntry.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ValueParameter.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(Type.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(TypeParameter.getDefaultInstance(), Annotation.getDefaultInstance(), null, 150, messageType, false, Annotation.class);
    }

    /**
     * Adds all twelve extensions. Calling this static method triggers class initialisation, so
     * every field is set by the time it runs. The registry keys each entry by containing type and
     * number, so two entries sharing both would replace one another.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
        extensionRegistry.add(flags);
        extensionRegistry.add(classAnnotation);
        extensionRegistry.add(constructorAnnotation);
        extensionRegistry.add(functionAnnotation);
        extensionRegistry.add(propertyAnnotation);
        extensionRegistry.add(propertyGetterAnnotation);
        extensionRegistry.add(propertySetterAnnotation);
        extensionRegistry.add(compileTimeValue);
        extensionRegistry.add(enumEntryAnnotation);
        extensionRegistry.add(parameterAnnotation);
        extensionRegistry.add(typeAnnotation);
        extensionRegistry.add(typeParameterAnnotation);
    }
}
