/*
 * Finds a resource id through the app's generated R class and returns 0 when the class, type or
 * field is absent.
 */
package com.calvonia.adplugincore;

public final class ResourceLookup {
    // Looks up a resource id by reflection on <packageName>.R$<typeName>.<fieldName>
    public static int getResourceId(String packageName, String typeName, String fieldName) {
        int id = 0;

        // Each caught failure is printed and leaves id at 0.
        try {
            Class rClass = Class.forName(packageName + ".R");
            Class<?>[] innerClasses = rClass.getClasses();
            Class typeClass = null;

            // Inner class names take the form pkg.R$drawable, so the text after the dollar sign,
            // here drawable, is compared with typeName.
            for(int i = 0; i < innerClasses.length; ++i) {
                if(innerClasses[i].getName().split("\\$")[1].equals(typeName)) {
                    typeClass = innerClasses[i];
                    break;
                }
            }

            if(typeClass != null) {
                id = typeClass.getField(fieldName).getInt(typeClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }
}
