package com.quavidex.aegis.util

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * This allows annotating methods or parameters with an annotation and using a specific
 * body converter based on that.
 */
class AnnotationAdapterFactory internal constructor(private val factories: Map<KClass<out Annotation>, Converter.Factory>) : Converter.Factory() {

    /**
     * Part of the factory framework, parses out the annotation and returns the appropriate converter.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, okhttp3.RequestBody>? {
        // scan the parameter annotations for requested annotations
        for (annotation in parameterAnnotations) {
            // The first parameter annotation with a registered factory wins, in array order; that
            // factory receives the full arrays.
            val factory = factories[annotation.annotationClass]
            if (factory != null) {
                return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        // Null tells Retrofit this factory cannot convert, so Retrofit tries its next converter
        // factory.
        return null
    }

    /**
     * Part of the factory framework, parses out the annotation and returns the appropriate converter.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<okhttp3.ResponseBody, *>? {
        // scan the method's annotations for requested annotations
        for (annotation in annotations) {
            // Same first-match rule as requestBodyConverter, applied to these annotations in array
            // order.
            val factory = factories[annotation.annotationClass]
            if (factory != null) {
                return factory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        // Null lets Retrofit fall through to its next converter factory.
        return null
    }

    class Builder {
        private val factories: MutableMap<KClass<out Annotation>, Converter.Factory> = LinkedHashMap()

        /**
         * Registers an annotation that is used to determine what adapter to use to handle the attached type.
         *
         * @param cls Annotation that is applied to a method.
         * @param factory Factory used for this annotation.
         * @return Self
         */
        fun register(cls: Class<out Annotation>, factory: Converter.Factory): Builder {
            // Stored under the Kotlin class, so lookups by annotationClass match it.
            registerByKotlinClass(cls.kotlin, factory)
            return this
        }

        /**
         * Registers an annotation that is used to determine what adapter to use to handle the attached type.
         *
         * @param cls Annotation that is applied to a method.
         * @param factory Factory used for this annotation.
         * @return Self
         */
        fun registerByKotlinClass(cls: KClass<out Annotation>, factory: Converter.Factory): Builder {
            // Registering the same annotation class again replaces the earlier factory.
            factories[cls] = factory
            return this
        }

        fun build(): AnnotationAdapterFactory =
            AnnotationAdapterFactory(factories)
    }
}
