// Stand-in for Forge and Minecraft's start-up, written from this mod's calls.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryHost;

/**
 * Starts the mod as Forge and Minecraft would: reads META-INF/mods.toml, constructs the @Mod class,
 * subscribes the @Mod.EventBusSubscriber classes, fires registration, loads the mod's data, runs
 * common and client setup and the client registration events, and makes a server and a client level.
 * Tests call start(); `main` also prints what was loaded.
 */
public final class StandInLauncher {
    public static String modId;
    public static Object mod;
    public static ServerLevel serverLevel;
    public static ClientLevel clientLevel;
    /** The baked models after ModelEvent.ModifyBakingResult: one plain model per item, "#inventory". */
    public static final Map<ResourceLocation, BakedModel> MODELS = new HashMap<>();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static final List<String> LOADED_DATA = new ArrayList<>();
    private static boolean started;

    private StandInLauncher() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Started mod " + modId + " (" + mod.getClass().getName() + ")");
        SUBSCRIBERS.forEach(c -> System.out.println("  event subscriber: " + c.getName()));
        for (ForgeRegistry<?> registry : RegistryHost.all()) {
            long own = registry.getKeys().stream().filter(k -> k.m_135827_().equals(modId)).count();
            if (own > 0) System.out.println("  registry " + registry.getRegistryKey().m_135782_() + ": " + own + " entries of " + modId);
        }
        System.out.println("  data files loaded: " + LOADED_DATA.size());
        LOADED_DATA.forEach(d -> System.out.println("    " + d));
        System.out.println("  screens bound to menus: " + net.minecraft.client.gui.screens.MenuScreens.boundCount());
        long dispensed = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> net.minecraft.world.level.block.DispenserBlock.getBehavior(i) != null
                        && ForgeRegistries.ITEMS.getKey(i).m_135827_().equals(modId)).count();
        System.out.println("  dispenser behaviours for " + modId + " items: " + dispensed);
        mezz.jei.api.runtime.StandInJeiRuntime.current().describe().forEach(l -> System.out.println("  " + l));
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        // Forge reads mods from jars; Path.of on this URI needs the classes in a directory, as a
        // jar: URI has no open file system and throws.
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        modId = readModId(root.resolve("META-INF/mods.toml"));

        Class<?> modClass = null;
        for (String name : classNames(root)) {
            Class<?> c = Class.forName(name, false, loader);
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge also matches the annotation's modid against the mod id; here modid is never
            // read, so every subscriber for this dist is registered.
            if (s != null && (s.value().length == 0 || Arrays.asList(s.value()).contains(FMLEnvironment.dist))) SUBSCRIBERS.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        mod = modClass.getConstructor().newInstance();
        for (Class<?> c : SUBSCRIBERS) c.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().get().register(c);
        RegistryHost.fireRegistration(modBus);

        serverLevel = new ServerLevel();
        clientLevel = new ClientLevel();
        serverLevel.client = clientLevel;
        Minecraft.m_91087_().f_91073_ = clientLevel;
        loadData(root.resolve("data"));

        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterColorHandlersEvent.Block());
        modBus.post(new RegisterColorHandlersEvent.Item());
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Minecraft bakes each item's model from its model files and gives an item without one
            // the missing model; here every registered item, whatever its namespace, gets an empty
            // PlainModel.
            MODELS.put(new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(item), "inventory"), new PlainModel());
        }
        modBus.post(new ModelEvent.ModifyBakingResult(MODELS));
        mezz.jei.api.runtime.StandInJeiRuntime.start(); // JEI runs the @JeiPlugin classes once the client level has its recipes
    }

    private static String readModId(Path toml) throws IOException {
        for (String line : Files.readAllLines(toml, StandardCharsets.UTF_8)) {
            String l = line.trim();
            // Forge parses the file as TOML and allows several [[mods]] entries; here the first
            // trimmed line starting with modId wins, and the id is the text between its first and
            // last double quote.
            if (l.startsWith("modId")) { // the [[mods]] entry comes before its dependencies
                return l.substring(l.indexOf('"') + 1, l.lastIndexOf('"'));
            }
        }
        throw new IllegalStateException("No modId in " + toml);
    }

    /** The mod's own classes under the root, the stand-in's packages left out. */
    private static List<String> classNames(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(p -> p.endsWith(".class") && !p.startsWith("net/") && !p.startsWith("mezz/") && !p.startsWith("com/mojang/"))
                    .map(p -> p.substring(0, p.length() - 6).replace('/', '.'))
                    .toList();
        }
    }

    /** data/<namespace>/{recipes,tags/<registry>,damage_type,worldgen/configured_feature}/*.json */
    private static void loadData(Path data) throws IOException {
        if (!Files.isDirectory(data)) return;
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                String rel = data.relativize(file).toString().replace('\\', '/');
                String namespace = rel.substring(0, rel.indexOf('/'));
                String rest = rel.substring(namespace.length() + 1, rel.length() - 5);
                JsonElement json;
                try (InputStream in = Files.newInputStream(file)) {
                    json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                if (rest.startsWith("recipes/")) {
                    recipes.put(new ResourceLocation(namespace, rest.substring(8)), json);
                } else if (rest.startsWith("tags/")) {
                    String[] parts = rest.split("/", 3);
                    ForgeRegistry<Object> registry = tagRegistry(parts[1]);
                    TagKey<Object> tag = TagKey.m_203882_(registry.getRegistryKey(), new ResourceLocation(namespace, parts[2]));
                    // Minecraft tag files may also list other tags with a leading # and objects
                    // with a required flag, and honour replace; here each value is read only as a
                    // plain id string.
                    for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
                        registry.bindTag(tag, registry.getValue(new ResourceLocation(value.getAsString())));
                    }
                } else if (rest.startsWith("damage_type/")) {
                    JsonObject o = json.getAsJsonObject();
                    // Vanilla damage types also carry a scaling and optional effects and death
                    // message type; only message_id and exhaustion are read here.
                    RegistryHost.get(Registries.f_268580_).register(new ResourceLocation(namespace, rest.substring(12)),
                            new DamageType(o.get("message_id").getAsString(), o.get("exhaustion").getAsFloat()));
                } else if (rest.startsWith("worldgen/configured_feature/")) {
                    RegistryHost.get(Registries.f_256911_).register(new ResourceLocation(namespace, rest.substring(28)),
                            ConfiguredFeature.CODEC.parse(json));
                } else {
                    continue;
                }
                LOADED_DATA.add(namespace + ":" + rest);
            }
        }
        Map<ResourceLocation, String> errors = serverLevel.m_7465_().loadFromJson(recipes);
        errors.forEach((id, error) -> System.err.println("Recipe " + id + " not loaded: " + error));
    }

    @SuppressWarnings("unchecked")
    private static ForgeRegistry<Object> tagRegistry(String folder) {
        return (ForgeRegistry<Object>) (ForgeRegistry<?>) switch (folder) {
            case "items" -> ForgeRegistries.ITEMS;
            case "blocks" -> ForgeRegistries.BLOCKS;
            case "fluids" -> ForgeRegistries.FLUIDS;
            default -> throw new IllegalArgumentException("tags/" + folder);
        };
    }

    /** What the model bakery gives an item without a model of its own: nothing to draw. */
    private static final class PlainModel implements BakedModel {
        @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return List.of(); }
        @Override public boolean m_7541_() { return false; }
        @Override public boolean m_7539_() { return false; }
        @Override public boolean m_7547_() { return false; }
        @Override public boolean m_7521_() { return false; }
        @Override public TextureAtlasSprite m_6160_() { return null; }
        @Override public ItemTransforms m_7442_() { return null; }
        @Override public ItemOverrides m_7343_() { return null; }
    }
}
