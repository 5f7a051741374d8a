// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Stand-in only: finds the @JeiPlugin classes, runs their four register phases in JEI's order against
// registrations that keep what they are given, and answers what was registered. Drawing is a no-op.
public class StandInJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    private static StandInJeiRuntime current;

    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final List<GuiHandler> guiHandlers = new ArrayList<>();

    private StandInJeiRuntime(List<IModPlugin> plugins) {
        this.plugins = plugins;
    }

    // Finds the @JeiPlugin classes on the class path, constructs them and runs them.
    public static StandInJeiRuntime start() {
        List<IModPlugin> found = new ArrayList<>();
        for (Class<?> c : findPluginClasses()) {
            try {
                found.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct JEI plugin " + c.getName(), e);
            }
        }
        return run(found);
    }

    public static StandInJeiRuntime run(List<? extends IModPlugin> plugins) {
        StandInJeiRuntime rt = new StandInJeiRuntime(List.copyOf(plugins));
        // Only these four phases run here; JEI also calls its plugins' other hooks, such as
        // registerItemSubtypes, registerRecipeTransferHandlers and onRuntimeAvailable.
        rt.plugins.forEach(p -> p.registerCategories(rt));
        rt.plugins.forEach(p -> p.registerRecipes(rt));
        rt.plugins.forEach(p -> p.registerRecipeCatalysts(rt));
        rt.plugins.forEach(p -> p.registerGuiHandlers(rt));
        current = rt;
        return rt;
    }

    // The runtime of the last start()/run(), or null.
    public static StandInJeiRuntime current() {
        return current;
    }

    // Scans class path folders and mod jars for class files that name the @JeiPlugin annotation, then
    // keeps the loaded IModPlugin classes that carry it.
    public static List<Class<?>> findPluginClasses() {
        ClassLoader loader = StandInJeiRuntime.class.getClassLoader();
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(Paths.get(entry).toAbsolutePath().normalize());
            }
        }
        try {
            for (Enumeration<URL> e = loader.getResources(""); e.hasMoreElements(); ) {
                URL url = e.nextElement();
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()).toAbsolutePath().normalize());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        byte[] marker = ("L" + JeiPlugin.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        Set<String> names = new LinkedHashSet<>();
        try {
            for (Path root : roots) {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            if (contains(Files.readAllBytes(f), marker)) {
                                names.add(className(root.relativize(f).toString().replace(File.separatorChar, '/')));
                            }
                        }
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        if (jar.getEntry("META-INF/mods.toml") == null) {
                            continue; // like JEI, only mod files are scanned
                        }
                        for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    if (contains(in.readAllBytes(), marker)) {
                                        names.add(className(entry.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(c)) {
                    found.add(c);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // a class file that cannot be loaded here is not a plugin
            }
        }
        return found;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i <= data.length - marker.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    // ---- registrations ----

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalArgumentException("duplicate recipe category " + category.getRecipeType());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, k -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y,
                                                                          int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> screenClass,
                                                                              IGuiContainerHandler<T> handler) {
        guiHandlers.add(new GuiHandler(screenClass, handler));
    }

    // ---- what was registered ----

    public List<IRecipeCategory<?>> getCategories() {
        return List.copyOf(categories.values());
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    // The recipe types that got recipes, in registration order.
    public Set<RecipeType<?>> getRecipeTypes() {
        return recipes.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    public Map<RecipeType<?>, List<ItemStack>> getCatalysts() {
        return catalysts;
    }

    public List<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public List<ClickArea> getClickAreas(Class<?> screenClass) {
        return clickAreas.stream().filter(a -> a.screenClass() == screenClass).toList();
    }

    // Lays out one recipe through its category's setRecipe.
    public <T> StandInRecipeLayout layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = getCategory(type);
        if (category == null) {
            throw new IllegalArgumentException("no category for " + type);
        }
        return StandInRecipeLayout.of(category, recipe);
    }

    // ---- questions JEI asks an open screen ----

    // The recipe types of the click areas under the mouse (screen coordinates).
    public List<RecipeType<?>> getRecipeTypesUnderMouse(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        List<RecipeType<?>> out = new ArrayList<>();
        for (ClickArea a : clickAreas) {
            if (a.screenClass().isInstance(screen)
                    && a.contains(mouseX - screen.getGuiLeft(), mouseY - screen.getGuiTop())) {
                out.addAll(a.recipeTypes());
            }
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Rect2i> getGuiExtraAreas(AbstractContainerScreen<?> screen) {
        List<Rect2i> out = new ArrayList<>();
        for (GuiHandler h : guiHandlers) {
            if (h.screenClass().isInstance(screen)) {
                out.addAll(((IGuiContainerHandler) h.handler()).getGuiExtraAreas(screen));
            }
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(AbstractContainerScreen<?> screen,
                                                                              double mouseX, double mouseY) {
        for (GuiHandler h : guiHandlers) {
            if (h.screenClass().isInstance(screen)) {
                Optional<IClickableIngredient<?>> found =
                        ((IGuiContainerHandler) h.handler()).getClickableIngredientUnderMouse(screen, mouseX, mouseY);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return Optional.empty();
    }

    // One line per category, for the launcher to print.
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (RecipeType<?> type : categories.keySet()) {
            lines.add("JEI category " + type.getUid() + ": " + getRecipes(type).size() + " recipe(s), "
                    + getCatalysts(type).size() + " catalyst(s), " + getClickAreas().stream()
                    .filter(a -> a.recipeTypes().contains(type)).count() + " click area(s)");
        }
        for (RecipeType<?> type : catalysts.keySet()) {
            if (!categories.containsKey(type)) {
                lines.add("JEI catalysts for " + type.getUid() + " (no category here): " + getCatalysts(type).size());
            }
        }
        return lines;
    }

    // ---- gui helper: drawables only remember what they were made from ----

    @Override
    public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new Drawable(texture, u, v, width, height, null);
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        return new Drawable(null, 0, 0, width, height, null);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new Drawable(null, 0, 0, 16, 16, ingredient);
    }

    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle,
                                                    IDrawableAnimated.StartDirection startDirection, boolean inverted) {
        return new AnimatedDrawable(drawable, ticksPerCycle, startDirection, inverted);
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
        // The builder is a single lambda that can only build the animated form; JEI's
        // IDrawableBuilder also offers texture size, padding and trimming, and a static build().
        return (ticks, direction, inverted) ->
                createAnimatedDrawable(createDrawable(texture, u, v, width, height), ticks, direction, inverted);
    }

    public record Drawable(ResourceLocation texture, int u, int v, int width, int height, Object ingredient)
            implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /**
         * Draws nothing in this stub, unlike JEI's static drawables, which blit the stored texture
         * region at the given offset.
         */
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }

    public record AnimatedDrawable(IDrawableStatic source, int ticksPerCycle,
                                   IDrawableAnimated.StartDirection startDirection, boolean inverted)
            implements IDrawableAnimated {
        @Override
        public int getWidth() {
            return source.getWidth();
        }

        @Override
        public int getHeight() {
            return source.getHeight();
        }

        /**
         * Draws nothing, so ticksPerCycle, startDirection and inverted are only kept as given;
         * JEI's animated drawables draw a part of the source that grows or shrinks with elapsed
         * ticks.
         */
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }

    // x, y, width, height relative to the screen's guiLeft/guiTop.
    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
        public Rect2i area() {
            return new Rect2i(x, y, width, height);
        }

        public boolean contains(double relX, double relY) {
            return relX >= x && relX < x + width && relY >= y && relY < y + height;
        }
    }

    public record GuiHandler(Class<?> screenClass, IGuiContainerHandler<?> handler) {
    }
}
